// Stand-in for Parse's SaveCallback.
package com.parse;

public interface SaveCallback {

	void done(ParseException e);
}
