/*
 * Shows the profile names in a read-only table in a dialog of its own, numbered from 1, with the
 * active profile in bold green and no listeners on the rows. Unlike DialogProfiles, its state is
 * per instance, so openProfilesDialog must run on an instance before refreshProfileList on that
 * same instance can draw anything.
 */
package com.selnerix.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import static com.selnerix.statusandroid.Tools.handleException;

public class DialogPump {

    public MainActivity ma;
    public boolean isshowingmsg = false;
    private Dialog pumpDialog;

    public void openProfilesDialog() {

        try {

            isshowingmsg = false;

            MainActivity.da.countDebug = 0;
            pumpDialog = Tools.getDefaultDialog();

            pumpDialog.setContentView(R.layout.dialog_pump);

            pumpDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            pumpDialog.show();
            // Called after show because refreshProfileList returns early unless the dialog is
            // showing.
            refreshProfileList();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Clears the table and adds one row per profile in list order; a null or hidden dialog makes
     * it a no-op. The loop index matches getActProfile's 0-based numbering, while the captions add
     * 1.
     */
    public void refreshProfileList() {

        try {

            if (pumpDialog == null)
                return;
            if (!pumpDialog.isShowing())
                return;
            TableLayout tlLog = pumpDialog.findViewById(R.id.tbConcTickets);
            tlLog.removeAllViews();

            // Old tickets are pruned as a side effect of every refresh, as in DialogProfiles.
            MainActivity.da.fm.deleteOldTickets();

            int i = 0;
            for (String s : MainActivity.da.mainSettings.getProfList()) {
                @SuppressLint("InflateParams") TableRow tr = (TableRow) MainActivity.mainActivity.getLayoutInflater().inflate(R.layout.tablerowconc, tlLog, false);

                TextView tvCaption = tr.findViewById(R.id.tv_Caption);
                tvCaption.setTextAppearance(MainActivity.mainActivity, R.style.DelText);
                tvCaption.setText((i + 1) + ". " + s);
                if (i == MainActivity.da.mainSettings.getActProfile()) {
                    tvCaption.setTextColor(Color.GREEN);
                    tvCaption.setTypeface(null, Typeface.BOLD);
                }

                tlLog.addView(tr);
                i++;
            }

        } catch (Exception e) {
            handleException(e);
        }
    }
}
