/*
 * Keeps a shared list of messages in MainActivity.da.messages, newest first and capped at 20, and
 * builds the message screen with its buttons. The static addMessage and clearMessages change that
 * list and notify the adapter that onCreateView installs over the same list object. The static
 * field vi holds the last inflated root view, so addMessage can scroll the list back to the top.
 * openNewMessageDialog hands typed text to sMessages.sendMailMessage. The toolbar buttons open
 * drop-down menus whose selection ids lead to status dialogs, activities, camera capture, dialing,
 * logout and language switching.
 */
package com.selnerix.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.note1.myagecalculator.R;
import com.selnerix.dialog.DialogDebug;
import com.selnerix.dialog.DialogFms;
import com.selnerix.dialog.DialogBLTBox;
import com.selnerix.dialog.DialogLiebherr;
import com.selnerix.dialog.DialogProbe;
import com.selnerix.dialog.DialogProfiles;
import com.selnerix.dialog.DialogSystemStatus;
import com.selnerix.dialog.DialogWebView;
import com.selnerix.dialog.DialogWorkaround;
import com.selnerix.dialog.MapActivity;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.MainData;
import com.selnerix.statusandroid.MyPreferencesActivity;
import com.selnerix.statusandroid.SettingsManager;
import com.selnerix.statusandroid.Tools;
import com.selnerix.utils.DropDown;
import com.selnerix.utils.QRCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Message
{
	public static class MessageFragment extends Fragment
	{
		/**
		 * Root view from the most recent onCreateView, shared by all instances because it is
		 * static. It stays null until a fragment view is first created, and until then addMessage
		 * skips scrolling.
		 */
		static View vi;

		/**
		 * Inserts msg at index 0 so the list reads newest first, then trims from the end; e.g.
		 * with 20 stored, the insert makes 21 and the oldest item, at index 20, is removed. A null
		 * msg or any other exception goes to Tools.handleException and is not thrown to the
		 * caller.
		 */
		public static void addMessage(MainData.MessageItem msg)
		{
			try
			{
				// For a picture, every older message whose extra equals the new one's has its
				// extra cleared, so only the newest entry still refers to that value.
				if(msg.isPicture())
				{
					for(MainData.MessageItem e : MainActivity.da.messages)
					{
						if (e.getExtra().equals(msg.getExtra()))
							e.setExtra("");
					}
				}
				MainActivity.da.messages.add(0, msg);
				// A loop rather than a single removal, so the cap of 20 holds even if the list was
				// already over it.
				while(MainActivity.da.messages.size()>20)
					MainActivity.da.messages.remove(MainActivity.da.messages.size()-1);
				
				// The adapter exists only once onCreateView has run. Messages added before that
				// are only stored and appear when the adapter is built over the same list.
				if (MainActivity.da.messagesAdapter != null)
					MainActivity.da.messagesAdapter.notifyDataSetChanged();

				if (vi != null)
				{
					ListView listView = (ListView) vi.findViewById(R.id.listView1);
					if (listView != null)
					{
						// The scroll is posted to the list's message queue so it runs after the
						// data change is handled. The runnable looks the list up again through vi,
						// which may by then point at a newer view.
						listView.post(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									ListView listView = (ListView) vi.findViewById(R.id.listView1);
									listView.smoothScrollToPosition(0);
								}
								catch (Exception e)
								{
									Tools.handleException(e);
								}
							}
						});
					}
				}
			}
			catch (Exception e)
			{
				Tools.handleException(e);
			}
		}

		/**
		 * Empties the shared list in place rather than replacing it, so the adapter that wraps the
		 * same list object shows it empty after the notify.
		 */
		public static void clearMessages()
		{
			try
			{
				MainActivity.da.messages.clear();
				if (MainActivity.da.messagesAdapter != null) MainActivity.da.messagesAdapter.notifyDataSetChanged();
			}
			catch (Exception e)
			{
				Tools.handleException(e);
			}
		}

		/**
		 * Shows a one-field dialog prefilled with preDefText and fully selected, so typing
		 * replaces it. Send passes the text, even if empty, to sendMailMessage. It uses
		 * MainActivity.mainActivity as context, so static callers such as the predefined-message
		 * menu can open it.
		 */
		public static void openNewMessageDialog(String preDefText)
		{
			final EditText input = new EditText(MainActivity.mainActivity);

			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mainActivity);
			builder.setTitle(MainActivity.mainActivity.getString(R.string.newmessage));

			input.setText(preDefText);
			input.setHint(MainActivity.mainActivity.getString(R.string.entermsg));
			// The size is in scaled pixels, the default unit of setTextSize.
			input.setTextSize(25);
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			builder.setView(input);
			input.selectAll();

			// While the dialog is open the automatic return-quantity request waits; closing it
			// (send or cancel) lets it go on.
			MainActivity.da.returnqtyOpen = true;
			builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					try
					{
						MainActivity.da.sMessages.sendMailMessage(input.getText().toString());
					}
					catch (Exception e)
					{
						Tools.handleException(e);
					}
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});

			AlertDialog alert = builder.create();
			// The dismiss listener also runs after a back press or an outside touch, which close
			// the dialog without either button. It is therefore the one place that hides the
			// keyboard and clears returnqtyOpen.
			alert.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					Tools.hideKeyboard(MainActivity.mainActivity.getWindow().getDecorView());
					MainActivity.da.returnqtyOpen = false;
				}
			});

			alert.show();
			Tools.showKeyboard();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			View rootView = inflater.inflate(R.layout.fragment_messages, container, false);
			// vi is set before the try, so addMessage can reach this view even if the wiring below
			// fails part way.
			vi = rootView;

			try
			{
				ListView lv = (ListView) rootView.findViewById(R.id.listView1);

				// A new adapter is built each time the view is created and replaces the one that
				// addMessage and clearMessages notify. ArrayAdapter works on the list object it is
				// given, so later edits show after notifyDataSetChanged.
				MainActivity.da.messagesAdapter = new MessageAdapter(MainActivity.mainActivity, MainActivity.da.messages);
				lv.setAdapter(MainActivity.da.messagesAdapter);
				// With transcript mode off, the list does not follow new data on its own.
				// addMessage scrolls to position 0 itself, because new items go in at the top.
				lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

				lv.setCacheColorHint(Color.TRANSPARENT);
				lv.setOnItemClickListener((parent, view, position, id) ->
				{
					try
					{
						// A click that doubcl.isDouble(2.0) flags is dropped before the item is
						// read.
						if (MainActivity.da.doubcl.isDouble(2.0))
							return;
						MainData.MessageItem item = (MainData.MessageItem) parent.getAdapter().getItem(position);
						// A picture item opens the file whose path is in extra, or shows a
						// not-available toast if that file no longer exists. Other items open
						// their public URL if it is set, and items with neither do nothing.
						if (item.isPicture())
						{
							File fi = new File(item.getExtra());
							if (fi.exists())
								Tools.openBitmap(fi, 2);
							else
								Tools.showToast(MainActivity.mainActivity.getString(R.string.notavailable), 1);
						}
						else if (!Tools.isEmpty(item.publicUrl))
						{
							Tools.openUrl(item, view);
						}
					}
					catch (Exception e)
					{
						Tools.handleException(e);
					}
				});

				final View bt1 = rootView.findViewById(R.id.btPredef);
				bt1.setOnClickListener(view ->
				{
					try
					{
						DropDown dr = new DropDown();
						// The predefined texts are copied into a String array. An element that is
						// not a String would make Arrays.copyOf throw ArrayStoreException, which
						// the catch below reports.
						dr.addItems(Arrays.copyOf(MainActivity.da.predefMessages.toArray(),
								MainActivity.da.predefMessages.size(), String[].class));
						dr.setOnItemSelectedListener(new DropDown.DropDownListener()
						{
							@Override
							public void onDropDownSelected(String value, int position)
							{
								openNewMessageDialog(value);

							}
						});

						View v = rootView.findViewById(R.id.btLogout);
						dr.showDialog(v, bt1.getWidth(), -v.getHeight());
					}
					catch (Exception e)
					{
						Tools.handleException(e);
					}
				});

				
				rootView.findViewById(R.id.btNewMessage).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						try
						{
							// This handler stores the exception text in da.uiException and prints
							// the stack trace instead of calling Tools.handleException, as the
							// return-quantity button below does too.
							openNewMessageDialog("");
						}
						catch (Exception e)
						{
							MainActivity.da.uiException = Tools.getExceptionString(e);
							e.printStackTrace();
						}
					}					
				});
				
				rootView.findViewById(R.id.btReturnQty).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						try
						{
							MainActivity.da.sMessages.requestUserReturnQty(-1.0);
						}
						catch (Exception e)
						{
							MainActivity.da.uiException = Tools.getExceptionString(e);
							e.printStackTrace();
						}
					}					
				});
				
				rootView.findViewById(R.id.btAddImage).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						try
						{
							// Nothing happens when no camera is available or when the click counts
							// as a repeat.
							if (!MainActivity.da.cameraAvailable)
								return;
							if (MainActivity.da.doubcl.isDouble())
								return;
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// olddir names the public Pictures directory itself. mkdir creates it
							// if it is missing, and its result is ignored.
							File olddir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "");
							olddir.mkdir();
							
							// The counter modulo 3 cycles through three file names; e.g. a counter
							// of 7 gives index 1. This handler does not change photocounter, so
							// the name stays the same until other code does.
							String fileNamePart = "StatusAndroid" + (MainActivity.da.photocounter % 3) + ".jpg";
								
							File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileNamePart);
							// Deleting first means an existing file with this name cannot be
							// mistaken for the new capture.
							file.delete();//delete a possibly existent old file
							// The Uri is kept in da so the code that handles request code 5566 can
							// find the photo. startActivityForResult is called on the activity,
							// not the fragment, so the result is delivered to the activity's
							// onActivityResult.
							MainActivity.da.lastCameraPictureUri = Uri.fromFile(file);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, MainActivity.da.lastCameraPictureUri);

							getActivity().startActivityForResult(intent, 5566); 	
						}
						catch (Exception ex)
						{
							Tools.handleException(ex);
						}  
					}					
				});

				
				rootView.findViewById(R.id.btLogout).setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View view)
					{
						try
						{
							// Both logout states ask for confirmation first. changeDriver opens
							// the login dialog straight away with true, and locked only shows a
							// toast. Any other state does nothing.
							switch (MainActivity.da.getLogoutState())
							{
								case driverLogout:
								case logout:

									AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
									builder.setMessage(getString(R.string.confirmlogout)).setCancelable(true).setPositiveButton(R.string.logout, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int id)
										{
											try
											{
												// The logout state message is sent first, then
												// loggedOut is set, the login dialog is opened over
												// the decor view and the list is cleared, so the
												// next login starts with no messages shown.
												MainActivity.da.sMessages.sendStateMessage(105, false, Constant.EventId.logout);
												MainActivity.da.loggedOut = true;
												MainActivity.da.dgLogin.openLoginDialog(MainActivity.mainActivity.getWindow().getDecorView(), false);
												MessageFragment.clearMessages();
											}
											catch (Exception ex)
											{
												Tools.handleException(ex);
											}
										}
									}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int id)
										{
										}
									});
									Dialog alert = builder.create();
									alert.show();
									Tools.setDefaultDialogStyle((AlertDialog) alert);
									
									break;
								case changeDriver:
									MainActivity.da.dgLogin.openLoginDialog(view, true);
									break;
								case locked:
									Tools.showToast(MainActivity.mainActivity.getString(R.string.mustbearrivedplant), 1);
									break;
							}
						}
						catch (Exception e)
						{
							Tools.handleException(e);
						}
					}
				});
				
				rootView.findViewById(R.id.btTools).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(final View v)
					{
						try
						{
							DropDown dr = new DropDown();
							
							// The remote-support entry, id 13, is listed first and only when that
							// package is installed.
							if (Tools.appInstalled("com.teamviewer.quicksupport.market"))
								dr.addItem("TeamViewer", 13);
							
							dr.addItem("System Status", 0);
							dr.addItem("BLT IO-Box", 1);
							dr.addItem("FMS Status", 2);
							dr.addItem(MainActivity.mainActivity.getString(R.string.drumsensor) + " Status", 8);
							dr.addItem(DialogLiebherr.getCaption(), 10);
							dr.addItem("Map", 9);
							dr.addItem(MainActivity.mainActivity.getString(R.string.workaround), 11);
							dr.addItem(MainActivity.mainActivity.getString(R.string.help), 3);
							dr.addItem("Privacy Policy", 15);
							dr.setOnItemSelectedListener(new DropDown.DropDownListener()
							{
								@Override
								public void onDropDownSelected(String value, int position)
								{
									// The switch matches the ids given to addItem, not list
									// positions.
									switch (position)
									{
										// Each case has its own try, so a failure opening one tool
										// is reported and the menu listener itself returns
										// normally.
										case 0:
											try
											{
												DialogSystemStatus.openSystemStatus(v);
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 1:
											try
											{
												DialogBLTBox.openIOIOStatus(v);
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 2:
											try
											{
												DialogFms.openFMSStatus(v);
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 3:
											try
											{
												new DialogWebView().openWebView("http://www.vendormap.example/osm/android/3_3/help.html", "");
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 9:
											try
											{
												Intent intent = new Intent(MainActivity.mainActivity, MapActivity.class);
												// startActivity is called on the fragment, which
												// needs the fragment to be attached when the entry
												// is chosen.
												MessageFragment.this.startActivity(intent);
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 10:
											try
											{
												DialogLiebherr.openStatus(v);
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 11:
											try
											{
												DialogWorkaround.openStatus(v);
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 15:
											try
											{
												Tools.openUrl("https://www.vendor.example/download/StatusAndroidPrivacyPolicy.html");
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 13:
											try
											{
												Tools.openApp("com.teamviewer.quicksupport.market");
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
										case 8:
											try
											{
												DialogProbe.openStatus(v);
											}
											catch (Exception e)
											{
												Tools.handleException(e);
											}
											break;
									}
								}
							});
							dr.showDialog(v, -5, 0);
						}
						catch (Exception e)
						{
							Tools.handleException(e);
						}
					}
				});
				
				final 	View btset = rootView.findViewById(R.id.btSettings);
				btset.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(final View v)
					{
						try
						{
							DropDown dr = new DropDown();
							
							dr.addItem(MainActivity.mainActivity.getString(R.string.profile), 4);
							dr.addItem(MainActivity.mainActivity.getString(R.string.global), 5);
							// Scan QR uses id 15, the same number as the privacy entry in the
							// tools menu. This causes no clash, because each DropDown has its own
							// listener and switch.
							dr.addItem(MainActivity.mainActivity.getString(R.string.scanqr), 15);
		    				
							DropDown.ListItemOptions opt = new DropDown.ListItemOptions();
							// The language entry shows the flag of the current language and adds
							// the device label when the setting follows the device.
							opt.icon = MainActivity.da.mainSettings.prof.language.flag;
							String text = MainActivity.mainActivity.getString(R.string.language);
							if (MainActivity.da.mainSettings.prof.language == Constant.Language.device)
								text += " (" + MainActivity.mainActivity.getString(R.string.device) + ")";
		    				dr.addItem(text, 12, opt);
		    				
							// The Debug entry is offered only in debug mode.
							if (MainActivity.da.debugMode)
								dr.addItem("Debug", 7);
							
							dr.setOnItemSelectedListener(new DropDown.DropDownListener()
							{
								@Override
								public void onDropDownSelected(String value, int position)
								{
									switch (position)
									{
										case 15:
											// 5571 is the request code the QR result returns with.
											// The long press below uses the same code, so both
											// paths end in the same result handling.
											QRCode.requestQr(5571, null);
											break;
										case 4:
											DialogProfiles.openProfilesDialog(v);
											break;
										case 5:
											// The truck preferences activity opens only after the
											// password dialog reports a correct password.
											// Otherwise nothing follows.
											SettingsManager.PasswordDialog pw = new SettingsManager.PasswordDialog();
											pw.setOnCorrectPasswordListener(new SettingsManager.PasswordDialog.OnCorrectPasswordListener()
											{
												@Override
												public void onHandle()
												{
													Intent i = new Intent(MainActivity.mainActivity, MyPreferencesActivity.class);
													i.putExtra(MyPreferencesActivity.KEY_TYPE, MyPreferencesActivity.VALUE_TYPE_TRUCK);
				    								MainActivity.mainActivity.startActivityWithoutLanucherCheck(i);
				    							}
											});
											pw.openDialog(false);
											
											break;
										case 12:
											// Builds a language menu in which each entry's name is
											// read in its own language. For each language the
											// shared configuration's locale is switched and
											// R.string.language is fetched. The device label is
											// read once before the loop, in the current locale,
											// and is given id -1 instead of the language's v
											// value.
											DropDown dr2 = new DropDown();
											
											Resources r = MainActivity.mainActivity.getResources();
											Configuration conf = r.getConfiguration();
											Locale locBefore = conf.locale;
											
											String theDeviceInternLangText = MainActivity.mainActivity.getString(R.string.device);
											
											for (Constant.Language l : Constant.Language.values())
											{
												if (l == Constant.Language.device)
												{
													dr2.addItem(theDeviceInternLangText, -1);
													continue;
												}
												conf.locale = new Locale(l.shortname);
												r.updateConfiguration(conf, null);
												
												String name = r.getString(R.string.language);
												
												DropDown.ListItemOptions opt2 = new DropDown.ListItemOptions();
												opt2.icon = l.flag;
												
												dr2.addItem(name, l.v, opt2);
											}
											
											// This restore has to come after the loop. Without it
											// the app's resources would stay in whichever language
											// the loop handled last.
											conf.locale = locBefore;
											r.updateConfiguration(conf, null);
											
											// setLanguage is applied again after the restore, so
											// the settings chosen language is back in force before
											// the menu shows.
											MainActivity.mainActivity.setLanguage();
											
											dr2.setOnItemSelectedListener(new DropDown.DropDownListener()
											{
												@Override
												public void onDropDownSelected(String valueName, int valueId)
												{
													// The selected id is turned back into a language,
													// saved and applied at once.
													MainActivity.da.mainSettings.prof.language = Constant.Language.getTypeValue(valueId);
													MainActivity.da.mainSettings.saveSettings();
													MainActivity.mainActivity.setLanguage();
												}
											});
											
											dr2.showDialog(v, 0, 0);
											break;
										case 7:
											new DialogDebug().openDialog(v);
											break;
									}
								}
							});
							dr.showDialog(v, -5, 0);
						}
						catch (Exception e)
						{
							Tools.handleException(e);
						}
					}
				});
				
				btset.setOnLongClickListener(new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View v)
					{
						
						// A long press offers QR scanning behind the same password check as the
						// global settings, without opening the settings menu.
						SettingsManager.PasswordDialog pw = new SettingsManager.PasswordDialog();
						pw.setOnCorrectPasswordListener(new SettingsManager.PasswordDialog.OnCorrectPasswordListener()
						{
							public void onHandle()
							{
								try
								{
									QRCode.requestQr(5571, null);
								}
								catch (Exception e)
								{
									Tools.handleException(e);
								}
							}
						});
						pw.openDialog(false);

						// The long press is consumed, so the settings menu does not open as well.
						return true;
					}
				});
				
				rootView.findViewById(R.id.btPhone).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							// Menu ids are given as 0, 1, 2 and so on in the order of nums, so the
							// id the listener receives indexes nums directly; e.g. the third entry
							// has id 2 and dials nums[2].
							final Tools.PhoneNumber[] nums = MainActivity.da.phBook.getSortedPhoneList();
							if (nums.length > 0)
							{
								DropDown dropdown = new DropDown();
								int i = 0;
								for (final Tools.PhoneNumber n : nums)
								{
									dropdown.addItem(n.name + " / " + n.number, i++);
								}
								dropdown.width = 750;
								dropdown.setOnItemSelectedListener(new DropDown.DropDownListener()
								{
									@Override
									public void onDropDownSelected(String value, int position)
									{
										try
										{
											// ACTION_DIAL opens the dialer with the number filled
											// in but does not place the call. If no activity can
											// handle the intent, startActivity throws and the
											// catch shows the name and number in a dialog instead.
											Intent callIntent = new Intent(Intent.ACTION_DIAL);
											callIntent.setData(Uri.parse("tel:" + nums[position].number));
											MessageFragment.this.startActivity(callIntent);
										}
										catch (Exception e)
										{
											AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mainActivity);
											builder.setTitle(nums[position].name);
											String msg = nums[position].number;

											builder.setMessage(msg).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
											{
												@Override
												public void onClick(DialogInterface dialog, int id)
												{
												}
											});
											Dialog alert = builder.create();
											alert.show();
											Tools.setDefaultDialogStyle((AlertDialog) alert);
										}
									}
								});
								dropdown.showDialog(v, -5, 0);
							}
							else
							{
								try
								{
									// With no stored numbers, an empty dialer is opened. If none
									// can be started, a phone-not-ready message is shown.
									Intent callIntent = new Intent(Intent.ACTION_DIAL);
									startActivity(callIntent);									
								}
								catch (Exception e)
								{
									AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mainActivity);
									builder.setMessage(MainActivity.mainActivity.getString(R.string.phonenotready)).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int id)
										{
										}
									});
									Dialog alert = builder.create();
									alert.show();
									Tools.setDefaultDialogStyle((AlertDialog) alert);
								}
							}
						}
						catch (Exception e)
						{
							Tools.handleException(e);
						}
					}
				});
				
				MainActivity.mainActivity.updateButtonState(rootView);
			}
			catch (Exception ex)
			{
				Tools.handleException(ex);
			}

			// The view is returned even when wiring failed, so the fragment still has content to
			// show.
			return rootView;
		}


	}

	/**
	 * Renders each message as a row of the mylist layout, with its text and an attachment icon.
	 */
	public static class MessageAdapter extends ArrayAdapter<MainData.MessageItem>
	{
		public MessageAdapter(Context context, ArrayList<MainData.MessageItem> messages)
		{
			// Resource id 0 is passed because getView inflates the row layout itself rather than
			// relying on ArrayAdapter's default text view.
			super(context, 0, messages);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			final MainData.MessageItem it = getItem(position);

			// A recycled row is reused as is. Both branches of the visibility check below set the
			// icon's visibility, so a reused row never keeps the icon state of its previous item.
			if (convertView == null) 
			{
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.mylist, parent, false);
			}

			TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			ImageView ivAttachment = (ImageView) convertView.findViewById(R.id.ivAttachment);
			// The row text is the item's toString, so changing that method changes what the list
			// shows.
			tv_text.setText(it.toString());

			// The icon is hidden only when the item has no public URL and is not a picture. This
			// matches the click handler, which acts on exactly those two cases.
			if (Tools.isEmpty(it.publicUrl) && !it.isPicture())
				ivAttachment.setVisibility(View.GONE);
			else
				ivAttachment.setVisibility(View.VISIBLE);

			return convertView;
		}
	}
}
