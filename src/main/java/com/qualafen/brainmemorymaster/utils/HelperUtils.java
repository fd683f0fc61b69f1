/*
 * Loads string-array resources as lists through a Context's Resources.
 */
package com.qualafen.brainmemorymaster.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

public class HelperUtils {
	Context context;
	Resources res;
	
	public HelperUtils(Context context) {
		this.context = context;
		 res = context.getResources();
	}
	/**
	 * Leaves res null, so loadMasterDataFromString needs the Context constructor.
	 */
	public HelperUtils(){
		
	}
	
	
	/**
	 * Arrays.asList returns a fixed-size list, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public List<String> loadMasterDataFromString(int stringArrayResId) {
	    List<String> masterData = Arrays.asList(res.getStringArray(stringArrayResId));
	    return masterData;
	
	}

}
