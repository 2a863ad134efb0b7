/*
 * Shows the profile list in a dialog as one table row per profile name, with the active profile
 * highlighted. A click on a row's button opens that profile's preference screen and a long click
 * makes it the active profile, each only after a password dialog succeeds. openProfilesDialog
 * builds and shows the dialog and then fills it through refreshProfileList, which runs again after
 * each profile change so the highlight moves. All state is static, so there is one dialog and one
 * enabledPass flag shared by every row's listeners; the flag is cleared on open and on dismiss and
 * set after a correct password.
 */
package com.selnerix.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.MyPreferencesActivity;
import com.selnerix.statusandroid.SettingsManager.PasswordDialog;
import com.selnerix.statusandroid.SettingsManager.PasswordDialog.OnCorrectPasswordListener;
import com.selnerix.statusandroid.Tools;

import static com.selnerix.statusandroid.Tools.handleException;
import static com.selnerix.statusandroid.Tools.showToast;

public class DialogProfiles {
    public static boolean isshowingmsg = false;
    /**
     * Set only by the constructor; the methods here reach the activity through MainActivity's
     * static fields instead.
     */
    public static MainActivity ma;
    private static Dialog profilesDialog;
    /**
     * Becomes true once any row's password callback completes, and is passed to every later
     * PasswordDialog.openDialog call, so it spans all rows until the dialog is opened again or
     * dismissed.
     */
    private static boolean enabledPass = false;

    public DialogProfiles(MainActivity mainActivity_) {
        ma = mainActivity_;
    }

    /**
     * view is not used; the dialog and its rows are built from MainActivity's static state alone.
     */
    public static void openProfilesDialog(View view) {

        try {
            enabledPass = false;

            isshowingmsg = false;

            MainActivity.da.countDebug = 0;
            profilesDialog = Tools.getDefaultDialog();

            profilesDialog.setContentView(R.layout.fragment_profiles);

            profilesDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        enabledPass = false;
                        // On dismiss the pager adapter is told its data changed, so the pager
                        // re-queries its pages once the dialog closes, for example after a profile
                        // switch.
                        MainActivity.mSectionsPagerAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } catch (Exception e1) {
                        handleException(e1);
                    }
                }
            });
            // show must come before refreshProfileList, which returns early while the dialog is
            // not showing.
            profilesDialog.show();
            refreshProfileList();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Rebuilds the table from scratch: removes every row, then adds one per entry of getProfList
     * in list order. Does nothing if the dialog was never created or is no longer showing, so
     * callbacks that arrive after dismissal draw nothing.
     */
    public static void refreshProfileList() {

        try {

            if (profilesDialog == null)
                return;
            if (!profilesDialog.isShowing())
                return;
            TableLayout tlLog = profilesDialog.findViewById(R.id.tlProfiles);
            tlLog.removeAllViews();

            MainActivity.da.fm.deleteOldTickets();

            int i = 0;
            for (String s : MainActivity.da.mainSettings.getProfList()) {
                @SuppressLint("InflateParams") TableRow tr = (TableRow) MainActivity.mainActivity.getLayoutInflater().inflate(R.layout.tablerowprofile, tlLog, false);
                TextView tvCaption = tr.findViewById(R.id.tv_Caption);
                tvCaption.setTextAppearance(MainActivity.mainActivity, R.style.DelText);
                // Captions are 1-based while i, and the profile number handed on, are 0-based:
                // with names A and B and active profile 1, the rows read "1. A" and "2. B" and the
                // second is green and bold.
                tvCaption.setText((i + 1) + ". " + s);
                if (i == MainActivity.da.mainSettings.getActProfile()) {
                    tvCaption.setTextColor(Color.GREEN);
                    tvCaption.setTypeface(null, Typeface.BOLD);
                }
                // Anonymous listeners need a final copy, since i keeps changing after the
                // listeners are created.
                final int finali = i;
                ImageButton bPrintTicket = tr.findViewById(R.id.bPrintDelTicket);
                bPrintTicket.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PasswordDialog pa = new PasswordDialog();
                            pa.setOnCorrectPasswordListener(new OnCorrectPasswordListener() {
                                @Override
                                public void onHandle() {
                                    try {
                                        // Opens the preference screen for profile finali, 0-based,
                                        // once the password is accepted; enabledPass is set only
                                        // if starting the activity did not throw.
                                        Intent intent = new Intent(MainActivity.mainActivity, MyPreferencesActivity.class);
                                        intent.putExtra(MyPreferencesActivity.KEY_TYPE, MyPreferencesActivity.VALUE_TYPE_PROFILE);
                                        intent.putExtra(MyPreferencesActivity.KEY_PROFIL_NUMBER, finali);
                                        MainActivity.mainActivity.startActivityWithoutLanucherCheck(intent);
                                        enabledPass = true;
                                    } catch (Exception e1) {
                                        handleException(e1);
                                    }
                                }
                            });
                            pa.openDialog(enabledPass);
                        } catch (Exception e1) {
                            handleException(e1);
                        }
                    }
                });

                bPrintTicket.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            PasswordDialog pa = new PasswordDialog();
                            pa.setOnCorrectPasswordListener(new OnCorrectPasswordListener() {
                                @Override
                                public void onHandle() {
                                    try {
                                        // Switches the active profile and rebuilds the list, which
                                        // replaces this row and its listeners with fresh ones.
                                        MainActivity.da.mainSettings.changeProfile(finali);
                                        refreshProfileList();
                                        enabledPass = true;
                                    } catch (Exception e1) {
                                        handleException(e1);
                                    }
                                }
                            });
                            pa.openDialog(enabledPass);
                        } catch (Exception e1) {
                            handleException(e1);
                        }
                        // The long click is consumed, so no second password dialog opens.
                        return true;
                    }
                });

                ImageView ivEdited = tr.findViewById(R.id.ivEdited);
                // Tapping the icon or the row itself shows this profile's info text as a long
                // toast.
                ivEdited.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            showToast(MainActivity.da.mainSettings.getInfoString(finali), Toast.LENGTH_LONG);

                        } catch (Exception e1) {
                            handleException(e1);
                        }

                    }
                });

                tr.setClickable(enabledPass);
                tr.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            showToast(MainActivity.da.mainSettings.getInfoString(finali), Toast.LENGTH_LONG);

                        } catch (Exception e1) {
                            handleException(e1);
                        }

                    }
                });

                tlLog.addView(tr);
                i++;
            }

        } catch (Exception e) {
            handleException(e);
        }
    }
}
