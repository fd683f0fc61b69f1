/*
 * Runs the home screen: it plays the menu animations, restores the saved Facebook status and life
 * count from the "facebook" preferences, and loads the current user's local level records into
 * static lists that other screens read. The start button opens level selection, or the no-life
 * screen when no lives remain. The login button starts a Facebook login whose result reaches the
 * registered callback only through onActivityResult and callbackManager. A successful login saves
 * the user id, moves the offline rows to that id, watches the Firebase "users" node, syncs scores
 * between Firebase and the local database, and then fetches the friend lists.
 */
package com.qualafen.brainmemorymaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.qualafen.brainmemory.ads.LoadAdBanner;
import com.qualafen.brainmemorymaster.database.LocalData;
import com.qualafen.brainmemorymaster.database.ModelUserDatas;
import com.qualafen.brainmemorymaster.interfaces.FacebookInterface;
import com.qualafen.brainmemorymaster.models.FriendListModel;
import com.qualafen.brainmemorymaster.network.ConnectionDetector;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity implements View.OnClickListener {

	/**
	 * Points at the "Brainmemory" preferences file once sharedPreferences() has run after a login,
	 * and is null before that.
	 */
	public static SharedPreferences pref;
	/**
	 * Shared by edits to several preference files; each use reassigns it from the right file
	 * before writing.
	 */
	SharedPreferences.Editor editor;
	private AlertDialog.Builder alert;
	/**
	 * Set to true just before the start button opens NoLifeActivity.
	 */
	public static boolean fromHome = false;
	Button fbconnect, fblogout;
	FacebookInterface fbInterface;
	String fb_name;
	public GraphRequest GraphRequest_2;
	/**
	 * Local rows for the current user id; getUserData in several methods replaces the whole list.
	 */
	public static ArrayList<ModelUserDatas> localDataArray_list = new ArrayList<ModelUserDatas>();
	/**
	 * Level numbers taken from the local rows in row order, rebuilt only in the offline branch of
	 * onCreate.
	 */
	public static ArrayList<Integer> levels = new ArrayList<Integer>();
	/**
	 * Static so that the static storeDataInOffline can reach it; onCreate must have run before
	 * that method is called.
	 */
	public static LocalData localData;

	ProfileTracker mProfileTracker;

	/**
	 * On login the user's own entry goes in first, and friends from /me/friends follow.
	 */
	public static ArrayList<FriendListModel> friend_list = new ArrayList<FriendListModel>();
	public static ArrayList<String> friendlist = new ArrayList<String>();
	public static ArrayList<String> friendid_list = new ArrayList<String>();

	CallbackManager callbackManager;
	// This side used for LOgin and LOgout purpose

	public static final List<String> PERMISSIONS = Arrays.asList("user_friends",
			"publish_actions");

	/**
	 * Filled with bitmap-carrying entries by downloadImage; cleared at the start of each login.
	 */
	public static ArrayList<FriendListModel> mainList = new ArrayList<FriendListModel>();


	/**
	 * Rebuilt from /me/taggable_friends each time facebookinvitablefrnds gets a response.
	 */
	public static ArrayList<FriendListModel> invitable_friend_list = new ArrayList<FriendListModel>();
	public static ArrayList<String> invitablefriendlist = new ArrayList<String>();

	public static ConnectionDetector detector;
	/**
	 * Mirrors the "fbstatus" preference; logout sets it to false and a completed friends request
	 * sets it to true.
	 */
	public static boolean fbstatus = false;
	/**
	 * Without a stored login these become NEW_USER_ID and NEW_USER_NAME, the keys under which
	 * offline progress is saved.
	 */
	public static String fbuserid = "", fbusername = "";
	SharedPreferences preferences;

	/**
	 * The first id of a comma-separated request_ids query parameter from the launching intent.
	 */
	private String requestId;
	private Boolean sessionStatus = false;
	/**
	 * myAccessToken is set from the login result on success.
	 */
	public AccessToken myAccessToken1 = null, myAccessToken = null;

	public static boolean fb_status_first;
	private AdView adView;

	/**
	 * The local table is created before any getUserData call, and the Facebook SDK is initialised
	 * before the callback manager and LoginManager are used.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);


		adView = LoadAdBanner.loadAd(HomeActivity.this, getResources()
				.getString(R.string.BANNER_AD_UNIT_ID));

		localData = new LocalData(getApplicationContext());
		localData.CreateTable();
		FacebookSdk.sdkInitialize(this);
		callbackManager = CallbackManager.Factory.create();


		detector = new ConnectionDetector(getApplicationContext());

		ParseInstallation.getCurrentInstallation().saveInBackground();
		preferences = getApplicationContext().getSharedPreferences("facebook",
				0);
		fbstatus = preferences.getBoolean("fbstatus", false);
		// If no life count was saved, AppConstants.num_of_lifes is used.
		GameConstants.lifes = preferences.getInt("lifes", AppConstants.num_of_lifes);
		System.out.println("fbStaus " + fbstatus);
		System.out.println("fbUser " + preferences.getString("fbusername", null));
		System.out.println("fbId " + preferences.getString("fbuserid", null));
		// Being previously connected and online marks the session as connected, and local rows are
		// not loaded in this branch.
		if (fbstatus && detector.isConnectingToInternet()) {
			System.out.println("inside getactive session");
			GameConstants.fbConnected = true;
			try {
				connectToFacebook();
			} catch (Exception e) {
			}
		} else {

			// With no stored login the placeholder ids are used, so offline scores are saved and
			// read under NEW_USER_ID.
			fbuserid = preferences.getString("fbuserid", null);
			fbusername = preferences.getString("fbusername", null);
			if (fbuserid == null) {
				fbuserid = "NEW_USER_ID";
			}
			if (fbusername == null) {
				fbusername = "NEW_USER_NAME";
			}

			localDataArray_list = localData.getUserData(fbuserid);
			System.out.println("\n*** data brought from DB *** size [ "
					+ localDataArray_list.size() + " ]");
			System.out.println("<===== ***** *****=====>");
			if (localDataArray_list.size() > 0) {
				for (int i = 0; i <= localDataArray_list.size() - 1; i++) {
					ModelUserDatas model = localDataArray_list.get(i);
					System.out.println("\n id   ==> " + model.getUserid()
							+ " Name ==> " + model.getUsername()
							+ " level==> " + model.getLevel() + " Score==> "
							+ model.getScore());
				}
				// Because levels is static, at this point it still holds the values from any
				// earlier onCreate; it is cleared only below.
				for (int i = 0; i < levels.size(); i++) {

					System.out.println("\n level " + String.valueOf(levels.get(i)));
				}

			} else {
				System.out.println("<===== List Empty =====>");
			}
			System.out.println("<===== ***** *****=====>");
			// Rebuilt one entry per local row, so rows for levels 1, 2 and 3 give [1, 2, 3].
			levels.clear();
			if (localDataArray_list.size() > 0) {
				for (int i = 0; i < localDataArray_list.size(); i++) {

					levels.add(localDataArray_list.get(i).getLevel());

				}
			}
		}



		// l_button 2nd image

		Animation animation1 = AnimationUtils.loadAnimation(this,
				R.anim.sliding_l_to_r);
		ImageView lbutton_image = (ImageView) findViewById(R.id.imageButton1);
		lbutton_image.startAnimation(animation1);

		// main logo

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.sliding_r_to_l);
		Animation animation2 = AnimationUtils.loadAnimation(this,
				R.anim.fadeinfadeoutanim);
		ImageView mainlogo_image = (ImageView) findViewById(R.id.mainlogo);

		// With false, each child animation keeps its own interpolator, and the slide and the fade
		// run together on the logo.
		AnimationSet s = new AnimationSet(false);
		s.addAnimation(animation);
		s.addAnimation(animation2);

		mainlogo_image.startAnimation(s);

		// animation of start button

		Animation startanimation = AnimationUtils.loadAnimation(this,
				R.anim.fadein);
		Button start_button = (Button) findViewById(R.id.begin);
		start_button.startAnimation(startanimation);

		// light effect

		Animation pinthrowanimation = AnimationUtils.loadAnimation(this,
				R.anim.falling);
		Animation lightanimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_corner);
		ImageView pinthrow_image = (ImageView) findViewById(R.id.imageView1);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(pinthrowanimation);
		animationSet.addAnimation(lightanimation);
		pinthrow_image.startAnimation(animationSet);

		// A yes on the quit dialog saves the life timer when lives are used up, then opens
		// SplashActivity with EXIT set and the clear flags, and finishes this screen.
		alert = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.quit)
				.setMessage(R.string.really_quit)
				.setNegativeButton(R.string.no, null)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {
								// The start time is saved only while lives are empty, so the
								// refill countdown can continue after the app closes.
								if (GameConstants.lifeEmpty) {
									editor = preferences.edit();
									editor.putLong("timeforlife",
											GameConstants.startTime);
									editor.commit();
								}
								Intent i = new Intent(getApplicationContext(),
										SplashActivity.class);
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								i.putExtra("EXIT", true);
								startActivity(i);
								Log.e("CHECK", "GOING TO LOGIN");
								finish();

							}
						});
		findViewById(R.id.begin).setOnClickListener(this);
		fbconnect = (Button) findViewById(R.id.login);
		fblogout = (Button) findViewById(R.id.logout);
		// The button visibility follows the connected flag, so only one of login and logout is
		// shown.
		if (GameConstants.fbConnected) {
			fbconnect.setVisibility(View.INVISIBLE);
			fblogout.setVisibility(View.VISIBLE);
		} else {
			fbconnect.setVisibility(View.VISIBLE);
			fblogout.setVisibility(View.INVISIBLE);
		}

		fbconnect.setOnClickListener(this);
		fblogout.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Logs the key hash every time back is pressed, before the quit dialog opens.
			generateKeyHash();
			alert.show();
			// the key is used up here, so only the dialog's yes leaves the app
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Takes a SHA-1 digest of each signing certificate of the package and Base64-encodes it, which
	 * is the key-hash form the Facebook SDK checks. It only logs the result; a missing package or
	 * digest algorithm is swallowed silently.
	 */
	public void generateKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.qualafen.brainmemorymaster",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.d("KeyHash:", keyHash);
				System.out.println(" KeyHash v@@@@@@@@@@@@@@@@@@@@@@@@@ "
						+ keyHash);
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.begin:

				System.out.println("lifes oooooooooooooooooooooo "
						+ GameConstants.lifes);

				// A count of 6 or more is reset to the configured maximum; for example, 7 lives
				// becomes AppConstants.num_of_lifes.
				if (GameConstants.lifes >= 6) {
					GameConstants.lifes = AppConstants.num_of_lifes;
				}
				// At zero or fewer lives the no-life screen is opened without finishing this one;
				// otherwise level selection opens and this screen finishes.
				if (GameConstants.lifes <= 0) {
					fromHome = true;
					startActivity(new Intent(this, NoLifeActivity.class).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK));
				} else {
					startActivity(new Intent(this, LevelSelectionActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}
				break;
			case R.id.login:
				FacebookLogin();
				System.out.println("logging in");
			break;
			case R.id.logout:
				facebookLogout();
				System.out.println("logging out");
			break;
			default:
			break;
		}

	}

	/**
	 * Works only when the network is up: it clears the friend lists, asks for public_profile and
	 * user_friends, and registers the callback. The callback runs later, once onActivityResult
	 * hands the login result to callbackManager. When offline, it only clears the connected flag.
	 */
	private void FacebookLogin() {

		if (detector.isConnectingToInternet()) {

			System.out.println("hiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
			friendlist.clear();
			friend_list.clear();
			friendid_list.clear();
			mainList.clear();

			LoginManager.getInstance().logInWithReadPermissions(
					HomeActivity.this,
					Arrays.asList("public_profile", "user_friends"));

			LoginManager.getInstance().registerCallback(callbackManager,
					new FacebookCallback<LoginResult>() {

						@Override
						public void onSuccess(final LoginResult loginresult) {

							System.out.println("hiiiiiiiiiiiii1111111111111111111iiiiiiiiiiii"+loginresult);
							fbconnect.setVisibility(View.INVISIBLE);
							fblogout.setVisibility(View.VISIBLE);

							Bundle parameters = new Bundle();
							parameters.putString("data", "name,picture");

							myAccessToken = loginresult.getAccessToken();
							System.out.println("HomeActivity.onSuccess"+myAccessToken);
							// The user id comes from the access token; fbusername still holds
							// whatever value was set before.
							fbuserid = loginresult.getAccessToken().getUserId();

							System.out.println("User name"+fbusername);
							friendlist.add(fbuserid);
							friendid_list.add(fbuserid);
							FriendListModel model = new FriendListModel();
							String id = fbuserid;
							String name = fbusername;
							String url = "https://graph.facebook.com/" + id
									+ "/picture?type=small";
							System.out.println("my name " + name);
							System.out.println("my id " + id);
							System.out.println("my image " + url);

							model.setFB_ID(id);
							model.setName(name);
							model.setUrl(url);
							friend_list.add(model);

							// Saving these to the "facebook" file lets the next offline onCreate
							// load this user's rows instead of NEW_USER_ID's.
							editor = preferences.edit();
							editor.putString("fbuserid", fbuserid);
							editor.putString("fbusername", fbusername);
							editor.commit();
							// updateUser moves the placeholder rows to the real id, and
							// sharedPreferences copies the ids into "Brainmemory".
							updateUser(fbuserid, fbusername);
							sharedPreferences();

							// The name request runs only when more than one permission was just
							// granted; public_profile plus user_friends gives a size of 2.
							if(loginresult.getRecentlyGrantedPermissions().size()>1) {
								System.out.println("Inside tht profileTracker1D");
								GraphRequest.newMeRequest(myAccessToken,
										new GraphRequest.GraphJSONObjectCallback() {

											public void onCompleted(JSONObject object, GraphResponse response) {
												System.out.println(" GraphRequesto bject= " + object);
												System.out.println(" GraphRequest response =" + response);
												if (object == null) {
													return;
												}
												try {

													// The name goes both to GameConstants.fbname and to
													// the "bmm" preference "fbname", which sendpushnotif
													// reads as the sender name.
													fb_name = object.getString("name");
													GameConstants.fbname = fb_name;
													System.out.println("testttttt" + fb_name +fbuserid);
													SharedPreferences sharedPref = getSharedPreferences("bmm", 0);
													SharedPreferences.Editor editor = sharedPref.edit();
													editor.putString("fbname", fb_name);
													editor.commit();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}).executeAsync();
							}

							FirebaseDatabase database = FirebaseDatabase.getInstance();
							myRef = database.getReference("users");
							// The device token is read here for the log below; it is not written
							// anywhere in this method.
							fcmtoken = FirebaseInstanceId.getInstance().getToken();
							// one listener at a time: the one from an earlier login goes
							if (usersListener != null) {
								myRef.removeEventListener(usersListener);
							}
							// A value listener receives the whole "users" node at once and again
							// on every change under it, so this body reruns on each update.
							usersListener = myRef.addValueEventListener(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot snapshot) {
									ArrayList<ModelUserDatas> frndsArrayList = new ArrayList<ModelUserDatas>();
									for (DataSnapshot postSnapshot : snapshot.getChildren()) {
										try {
											System.out.println("fjlksdjfklj"+postSnapshot);
											// A record that fails to map to ModelUserDatas is
											// skipped, and the rest are still processed.
											ModelUserDatas friendModel = postSnapshot.getValue(ModelUserDatas.class);
											frndsArrayList.add(friendModel);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									// Every user record whose userid equals an FB_ID in
									// friend_list gets one push; with friend_list ids A and B and
									// records A and C, only A is notified.
									for (ModelUserDatas f : frndsArrayList) {
										for(FriendListModel frnd : friend_list) {
											if(frnd.FB_ID.equals(f.getUserid())) {
												System.out.println("checkfriendsinn"+f.getFcmtoken()+"----"+f.getUsername());
												sendpushnotif(f.getFcmtoken(),f.getUsername());
											}
										}
										// For the user's own record, a remote score higher than
										// the "bmmscore" value replaces it, and an empty
										// preference counts as 0; remote 120 against "80" stores
										// "120". The stored value must parse as an integer.
										if(fbuserid.equals(f.getUserid())) {
											SharedPreferences sharedPrefscore = getSharedPreferences("bmmscore", 0);
											String localscore = sharedPrefscore.getString("score","");
											System.out.println("testretfjsdjf" + f.getScore()+" ---- "+localscore);
											if(localscore.equals("")) {
												localscore = "0";
											}
											if(f.getScore() > Integer.valueOf(localscore)) {
											SharedPreferences.Editor editor = sharedPrefscore.edit();
											editor.putString("score", String.valueOf(f.getScore()));
											editor.commit();
											continue;
											}
											else {
												SharedPreferences sharedPref = getSharedPreferences("bmm", 0);
												String fbname = sharedPref.getString("fbname","");
												System.out.println("loginnnnnnnnnnnn" + fbname+"---"+GameConstants.fbname+fbuserid+"---"+fcmtoken);
												if(!fbuserid.equals(null)) {
												}
											}
										}
									}
								}
								@Override
								public void onCancelled(DatabaseError databaseError) {
									System.out.println("The read failed: " + databaseError.getMessage());
								}
							});

							// The sync query is attached right after the users listener; the two
							// run independently.
							syncFirebaseLocal();

							System.out.println("User name"+fbusername);
							// The friends request runs only if publish_actions came with this
							// login; otherwise a second login asking for publish_actions is
							// started.
							if (loginresult.getRecentlyGrantedPermissions().contains(
									"publish_actions")) {

								GraphRequest request = new GraphRequest(
										loginresult.getAccessToken(), "/me/friends",
										null, HttpMethod.GET,
										new GraphRequest.Callback() {
											// The connected flags and the "fbstatus" preference
											// are set before the response is parsed, so they hold
											// even if the body is null or malformed.
											public void onCompleted(
													GraphResponse response) {
												System.out.println("friendlist response"+response);
												fbstatus = true;
												sessionStatus = true;
												GameConstants.fbConnected = true;

												editor = preferences.edit();
												editor.putBoolean("fbstatus",
														true);
												editor.commit();

												if (fb_status_first) {
												}

												JSONObject jsonObject = response
														.getJSONObject();
												if (jsonObject == null) {
													return;
												}
												JSONArray friendArrayJson;
												try {
													friendArrayJson = jsonObject
															.getJSONArray("data");

													if (friendArrayJson != null) {
														// Only friendlist is cleared here, so friend_list
														// and friendid_list keep the user's own entry at
														// index 0 and friends are appended after it.
														friendlist.clear();
														for (int i = 0; i < friendArrayJson
																.length(); i++) {

															JSONObject obj = friendArrayJson
																	.getJSONObject(i);
															friendlist.add(obj
																	.getString("id"));
															friendid_list.add(obj
																	.getString("id"));
															FriendListModel model = new FriendListModel();
															String id = obj
																	.getString("id");
															String name = obj
																	.getString("name");
															String url = "https://graph.facebook.com/"
																	+ id
																	+ "/picture?type=small";
															System.out.println(i
																	+ "friend name " + name);
															System.out.println(i
																	+ "friend id " + id);
															System.out.println(i
																	+ "friend image "
																	+ url);

															model.setFB_ID(id);
															model.setName(name);
															model.setUrl(url);
															friend_list
																	.add(model);

														}
														// The taggable-friends fetch starts only after a
														// friends response with a data array has been
														// parsed.
														facebookinvitablefrnds();
													}
												} catch (JSONException e1) {
													e1.printStackTrace();
												}

											}

										});
								request.executeAsync();
							} else {
								LoginManager.getInstance()
										.logInWithPublishPermissions(
												HomeActivity.this,
												Arrays.asList("publish_actions"));
							}

						}

						@Override
						public void onError(FacebookException error) {

						}

						@Override
						public void onCancel() {

						}
					});
		} else {
			GameConstants.fbConnected = false;
		}
	}

	/**
	 * Only prints; the login callback registered above has its own empty onError and onCancel.
	 */
	public void onError(FacebookException error) {
		System.out.println("login on error = " + error);
	}

	public void onCancel() {
		System.out.println("login cancelled");
	}

	/**
	 * Clears the four friend lists when online and starts no login.
	 */
	public void facebooklogin() {

		if (detector.isConnectingToInternet()) {

			friendlist.clear();
			friend_list.clear();
			friendid_list.clear();
			mainList.clear();

		}
	}

	public void connectToFacebook() {

	}

	/**
	 * Requests /me/taggable_friends with the current access token and builds one entry per item
	 * from its id, name and picture.data.url. A JSON error stops the loop, leaving the entries
	 * read up to that point.
	 */
	private void facebookinvitablefrnds() {
		AccessToken mAccessToken = AccessToken.getCurrentAccessToken();

		GraphRequest.Callback callback = new GraphRequest.Callback() {

			@Override
			public void onCompleted(GraphResponse response) {

				JSONObject object = response.getJSONObject();
				if (object != null) {
					JSONArray dataArray = null;
					invitable_friend_list.clear();
					try {
						dataArray = object.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject jsonObject = (JSONObject) dataArray
									.get(i);
							invitablefriendlist.add(jsonObject
									.getString("id"));
							JSONObject picture = jsonObject
									.getJSONObject("picture");
							JSONObject pictureData = picture
									.getJSONObject("data");
							String url = pictureData.getString("url");

							String id = jsonObject.getString("id");
							String name = jsonObject.getString("name");

							FriendListModel model = new FriendListModel();
							model.setFB_ID(id);
							model.setName(name);
							model.setUrl(url);

							invitable_friend_list.add(model);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

		};

		new GraphRequest(mAccessToken, "/me/taggable_friends", null, HttpMethod.GET,
				callback).executeAsync();
	}

	/**
	 * Returns true when every element of subset is in superset, so an empty subset gives true;
	 * each check is a linear contains on list collections.
	 */
	public static boolean isSubsetOf(Collection<String> subset,
									 Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Ends the SDK session, clears the status flag, the preference and the buttons, and resets the
	 * stored "score" to "0". That way the next login's users listener takes any remote score above
	 * 0. The users listener and fbuserid are left as they are.
	 */
	public void facebookLogout() {

		LoginManager.getInstance().logOut();

		fbstatus = false;

		editor = preferences.edit();
		editor.putBoolean("fbstatus", false);
		editor.commit();
		sessionStatus = false;
		GameConstants.fbConnected = false;
		fbconnect.setVisibility(View.VISIBLE);
		fblogout.setVisibility(View.INVISIBLE);
		Toast.makeText(this, "Logged out", Toast.LENGTH_SHORT)
				.show();

		//------------for empty score value---------
		SharedPreferences sharedPrefscore = getSharedPreferences("bmmscore", 0);
		SharedPreferences.Editor editor = sharedPrefscore.edit();
		editor.putString("score", "0");
		editor.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A launching link such as ...?request_ids=111,222 stores 111 as requestId.
		Uri intentUri = getIntent().getData();
		if (intentUri != null) {
			String requestIdParam = intentUri.getQueryParameter("request_ids");
			if (requestIdParam != null) {
				String array[] = requestIdParam.split(",");
				requestId = array[0];

				if (requestId != null) {

				}

			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Detaching the listener stops later Firebase updates from calling into the destroyed
		// activity; myRef is set whenever usersListener is.
		if (usersListener != null) {
			myRef.removeEventListener(usersListener);
		}
		// Saves the life timer the same way the quit dialog does, so closing the app by other
		// means keeps the refill countdown.
		if (GameConstants.lifeEmpty) {
			editor = preferences.edit();
			editor.putLong("timeforlife", GameConstants.startTime);
			editor.commit();
		}
		System.out.println("onDestroy Home screen");
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		super.onActivityResult(requestCode, resultCode, data);

		// Without this forwarding, the login callback registered in FacebookLogin never receives
		// its result.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		System.out.println("i am in on activity results");
	}

	/**
	 * Reads every row stored under NEW_USER_ID and passes each row's level and score, with the
	 * given id and name, to updateModel. It reuses one model object for each row, then reloads
	 * localDataArray_list for the new id.
	 */
	public void updateUser(String fbuserid, String fbusername) {

		localDataArray_list = localData.getUserData("NEW_USER_ID");

		ModelUserDatas temp = new ModelUserDatas();

		for (int i = 0; i < localDataArray_list.size(); i++) {

			temp.setLevel(localDataArray_list.get(i).getLevel());
			temp.setScore(localDataArray_list.get(i).getScore());
			temp.setUserid(fbuserid);
			temp.setUsername(fbusername);

			localData.updateModel(temp);

		}
		localDataArray_list = localData.getUserData(fbuserid);

	}


	/**
	 * myRef and usersListener are set together in the login success path, and onDestroy relies on
	 * that pairing.
	 */
	DatabaseReference myRef;
	ValueEventListener usersListener;
	String fcmtoken;
	/**
	 * Queries "users" for records whose userid equals fbuserid; onChildAdded fires for each
	 * existing match and for later ones. When local rows exist, each row's score and level are
	 * written through storeLocalToFirebase. Otherwise the remote score and level are stored
	 * offline, where only a higher score replaces a stored one.
	 */
	private void syncFirebaseLocal(){
		localDataArray_list = localData.getUserData(fbuserid);


		Query mQueryRef = FirebaseDatabase.getInstance().getReference().child("users").orderByChild("userid").equalTo(fbuserid);

		System.out.println("HomeActivity.syncFirebaseLocal"+localDataArray_list.size());
		mQueryRef.addChildEventListener(new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot dataSnapshot, String s) {
				ModelUserDatas data = dataSnapshot.getValue(ModelUserDatas.class);
				Log.d("score", "Retrieved: " + Long.toString(data.getScore()));
				System.out.println("HomeActivity.onChildAdded"+data.getScore());

				// Writes the record's own score and level back to it before comparing with the
				// local rows.
				dataSnapshot.getRef().child("score").setValue(data.getScore());
				dataSnapshot.getRef().child("level").setValue(data.getLevel());
				if (localDataArray_list.size() > 0) {
					for (int i = 0; i < localDataArray_list.size(); i++) {
						int localscore = localDataArray_list.get(i).getScore();
						int locallevel = localDataArray_list.get(i).getLevel();
						storeLocalToFirebase(localscore, locallevel);
					}
				}
				else
					{
					// The loop runs once for each field of the matched record, storing the same
					// values each time.
					for (int i = 0; i < dataSnapshot.getChildrenCount(); i++) {
						ModelUserDatas temp2 = new ModelUserDatas();
						temp2.setScore(data.getScore());
						temp2.setLevel(data.getLevel());
						temp2.setUserid(fbuserid);
						temp2.setUsername(fbusername);
						storeDataInOffline(temp2);
					}
						}
			}

			@Override
			public void onChildChanged(DataSnapshot dataSnapshot, String s) {
				System.out.println("Size=================== "+dataSnapshot.getChildrenCount());


			}

			@Override
			public void onChildRemoved(DataSnapshot dataSnapshot) {
			}

			@Override
			public void onChildMoved(DataSnapshot dataSnapshot, String s) {
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {

			}
		});



	}

	/**
	 * Loads the local rows and the Parse BMScore objects for this Facebook id. With more local
	 * rows, for example 5 against 3, each local row is uploaded. Otherwise each remote object is
	 * copied into the local database.
	 */
	private void SyncData() {
		System.out.println("inside synchdata");
		localDataArray_list = localData.getUserData(fbuserid); // With Facebook ID get all data from the local database...

		ParseQuery<ParseObject> query = ParseQuery.getQuery("BMScore");
		query.whereEqualTo("PlayerFacebookID", fbuserid);


		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> scoreList, ParseException e) {

				if (localDataArray_list.size() > scoreList.size()) {

					for (int i = 0; i < localDataArray_list.size(); i++) {
						int localscore = localDataArray_list.get(i).getScore();
						int locallevel = localDataArray_list.get(i).getLevel();
						storeLocalToParse(localscore, locallevel);

					}
				} else {
					for (int i = 0; i < scoreList.size(); i++) {

						ModelUserDatas temp2 = new ModelUserDatas();
						temp2.setScore(scoreList.get(i).getInt("Score"));
						temp2.setLevel(scoreList.get(i).getInt("Level"));
						temp2.setUserid(fbuserid);
						temp2.setUsername(fbusername);
						storeDataInOffline(temp2);

					}
				}

			}
		});
	}

	/**
	 * Finds the BMScore object for this id and level. The first match is updated only when its
	 * score is lower, so a remote 40 against a local 55 becomes 55. With no match a new object is
	 * saved; each save callback only prints.
	 */
	public void storeLocalToParse(final int score, final int level) {
		System.out.println("inside store local data to parse " + score + "------ " + level);
		ParseQuery<ParseObject> query = ParseQuery.getQuery("BMScore");
		query.whereEqualTo("PlayerFacebookID", fbuserid);
		query.whereEqualTo("Level", level);
		query.findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(final List<ParseObject> scoreList, ParseException e) {
				System.out.println("inside done method");
				if (e == null) {
					if (scoreList.size() > 0) {

						int scor = scoreList.get(0).getInt("Score");

						if (scor < score) {

							ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("BMScore");
							parseQuery.getInBackground(scoreList.get(0).getObjectId(),
									new GetCallback<ParseObject>() {

										@Override
										public void done(ParseObject scoreObject, ParseException getError) {
											if (getError == null) {
												scoreObject.put("Score", score);
												scoreObject.saveInBackground(new SaveCallback() {

													@Override
													public void done(ParseException saveError) {
														System.out
																.println("Error in updating score in data base "
																		+ saveError);
													}
												});

											}

										}
									});

						}

					} else {

						ParseObject parse = new ParseObject("BMScore");
						parse.put("PlayerFacebookID", fbuserid);
						parse.put("Name", fbusername);
						parse.put("Score", score);
						parse.put("Level", level);
						parse.saveInBackground(new SaveCallback() {

							@Override
							public void done(ParseException saveError) {
								System.out.println("level uploaded " + level);

							}
						});
					}
				}
			}
		});

	}


	/**
	 * Writes score/<fbuserid>/<level> unconditionally, so level 3 with score 90 sets score/<id>/3
	 * to 90 and replaces any earlier value.
	 */
	public void storeLocalToFirebase(final int score, final int level) {

		DatabaseReference firebaseRef = FirebaseDatabase.getInstance().getReference();
		// one score for each player and level
		firebaseRef
				.child("score")
				.child(fbuserid)
				.child(String.valueOf(level))
				.setValue(score);

	}


	/**
	 * Keeps the higher score per user and level: a stored 50 with a new 70 is updated, a new 40 is
	 * ignored, and a missing row is added.
	 */
	public static void storeDataInOffline(ModelUserDatas m){


		ModelUserDatas temp = localData.getUserData(m.getUserid(),
				m.getLevel());
		if (temp != null) {
			if (temp.getScore() < m.getScore()) {
				localData.updateUserLevelScore(m);
				System.out.println("updated in local database");
			}
		}
		else
		{
			localData.addLevelScore(m);
			System.out.println("added in local database");
		}
	}


	/**
	 * Copies the ids into the "Brainmemory" file under "fbuserid" and "UserName", and sets the
	 * static pref to that file.
	 */
	protected void sharedPreferences() {

		pref = getSharedPreferences("Brainmemory", Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putString("fbuserid", fbuserid);
		editor.putString("UserName", fbusername);
		editor.commit();

	}

	/**
	 * Posts a notification request whose body has "to" set to the friend's token and a title and
	 * text built from the friend's name and the user's own "fbname" from "bmm". A new Volley queue
	 * is built on each call. The overridden getHeaders adds the Authorization header and the JSON
	 * content type.
	 */
	public void sendpushnotif(String ftoken,String fname){

		RequestQueue requestQueue = Volley.newRequestQueue(this);
		JSONObject Params = new JSONObject();
		JSONObject jsonObject = new JSONObject();

		SharedPreferences sharedPref = getSharedPreferences("bmm", 0);
		String fbname = sharedPref.getString("fbname","");

		try {
			jsonObject.put("title","BrainMemoryMaster");
			jsonObject.put("body", "Hey!"+fname + ",Your Friend " +fbname+ " login in this app.");
			Params.put("to",ftoken);
			Params.put("notification",jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				"https://fcm.googleapis.com/fcm/send",
				Params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("Sucess response"+response);

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
				params.put("Content-Type", "application/json");
				return params;
			}
		};
		requestQueue.add(jsonObjReq);

	}

	/**
	 * Takes the URL, name and Facebook id in that order, decodes the image from the URL, and
	 * appends an entry holding the bitmap to the static mainList from the background thread. It
	 * returns the bitmap, or null if decoding fails.
	 */
	class downloadImage extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {

			Bitmap myBitmap = null;
			String url = params[0];
			String name = params[1];
			String fbid = params[2];
			URL imageUrl = null;
			try {
				imageUrl = new URL(url);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) imageUrl.openConnection();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			connection.setDoInput(true);
			try {
				connection.connect();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				connection.getInputStream();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			try {
				// Decoding opens a second connection to the same URL rather than reading from the
				// one opened above.
				myBitmap = BitmapFactory.decodeStream(imageUrl.openConnection()
						.getInputStream());
				FriendListModel temp = new FriendListModel();
				temp.setFB_ID(fbid);
				temp.setImage(myBitmap);
				temp.setName(name);
				mainList.add(temp);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return myBitmap;
		}

	}

}
