/*
 * Builds the ticket list screen. DelTicketFragment inflates its layout, keeps the root view in a
 * static field and registers a form-changed listener, so refreshDelTicketList can rebuild the
 * table whenever the form manager reports a change. Each refresh clears the table and drops old
 * tickets. It then inflates one row per listed form and wires the row's buttons to preview, print,
 * pump-ticket, QR and debug actions. Row taps go through openTicket, which picks a dialog by
 * ticket type, while sendEmail writes a form's HTML to a file and hands it to a mail chooser.
 */
package com.selnerix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.note1.myagecalculator.R;
import com.selnerix.dialog.DialogDelTicket;
import com.selnerix.dialog.DialogQRCode;
import com.selnerix.dialog.DialogVisu;
import com.selnerix.statusandroid.Formulars;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.utils.QRCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class DelTicket {

    public static class DelTicketFragment extends Fragment {

        /**
         * Static because refreshDelTicketList is static and is called from the form-changed
         * listener, and both need the current layout. It holds the view from the latest
         * onCreateView.
         */
        static View rootView;


        /**
         * Rebuilds the rows from MainActivity.da.fm.data.forms in list order. It returns without
         * work until onCreateView has set rootView. Any exception ends the refresh through
         * Tools.handleException, and rows already added stay in place.
         */
        public static void refreshDelTicketList(){
            try {
                if (rootView == null) {
                    return;
                }

                //remove all views:
                final TableLayout m_TableLayout = (TableLayout) rootView.findViewById(R.id.tbDelTicket);
                // Clearing first keeps repeated refreshes from stacking duplicate rows.
                m_TableLayout.removeAllViews();

                // Old tickets are removed before iterating, so they get no row in this pass.
                MainActivity.da.fm.deleteOldTickets();

                boolean disablePumpTicket;
                // Computed once per refresh: when there is no pump list, the pump button is
                // removed from every row.
                disablePumpTicket = !MainActivity.da.fm.hasOnePumpList();

                for (final Formulars.Form form : MainActivity.da.fm.data.forms) {
                    // Forms with an empty name and visu_batch tickets get no row.
                    if(form.name.length() > 0 && form.getTicketType() != Formulars.TicketType.visu_batch) {

                        //lock the form
                        if(form.concs != null) {
                            // Re-applied on every refresh, so the lock state of concs always
                            // matches isSign at refresh time: signed forms are locked and unsigned
                            // forms are unlocked.
                            if (form.isSign()) {
                                form.concs.setLocked();
                            } else {
                                form.concs.unlock();
                            }
                        }

                        // Captured for the click handlers, which run long after this loop pass has
                        // finished.
                        final String delID = form.id;

                        //Add a View Dynamically to a Table Layout
                        LayoutInflater factory = MainActivity.mainActivity.getLayoutInflater();
                        // Inflated with attachToRoot false, so the row gets the table's layout
                        // params but is only added by the addView at the end of the loop body.
                        TableRow table = (TableRow) factory.inflate(R.layout.tablerow_ticket, m_TableLayout, false);

                        TextView caption = (TextView) table.findViewById(R.id.tv_Caption);
                        caption.setTextAppearance(MainActivity.mainActivity, R.style.DelText);
                        caption.setText(form.name);

                        // Active forms show their caption in bold green (0xFF00FF00, an opaque
                        // ARGB value).
                        if(form.active){
                            caption.setTextColor(0xFF00FF00);
                            caption.setTypeface(null, Typeface.BOLD);
                        }

                        TextView contactText = (TextView) table.findViewById(R.id.tv_text);
                        contactText.setText(form.text);

                        ImageButton bPumpTicket = (ImageButton) table.findViewById(R.id.bOpenConcTickets);

                        // GONE removes the button and its space when there is no pump list.
                        // INVISIBLE, used for non-pump tickets, hides the button but keeps its
                        // space in the row.
                        if(disablePumpTicket){
                            bPumpTicket.setVisibility(View.GONE);
                        }else {
                            bPumpTicket.setVisibility(form.getTicketType() == Formulars.TicketType.pumpticket ? View.VISIBLE : View.INVISIBLE);
                        }

                        bPumpTicket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The click is ignored when isDouble reports true. Most
                                    // handlers below open with the same check.
                                    if (MainActivity.da.doubcl.isDouble()) {
                                        return;
                                    }

                                    // The pager is moved first, and the form id is passed to
                                    // PumpTicketFragment afterwards.
                                    MainActivity.mViewPager.setCurrentItem(104);

                                    PumpTicket.PumpTicketFragment.setID(form.id);
                                } catch (Exception ex) {
                                    Tools.handleException(ex);
                                }
                            }
                        });


                        ImageButton bEdit = (ImageButton) table.findViewById(R.id.bEdit);
                        bEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                DelTicket.openTicket(v, delID, false);
                            }
                        });

                        final ImageButton bPrint = (ImageButton) table.findViewById(R.id.bPrintDelTicket);
                        // A print HTML shorter than 5 characters turns the button red, but the
                        // button stays clickable.
                        if (form.htmlCodePrint.length() < 5) {
                            bPrint.setBackgroundResource(R.drawable.button_red);
                        }

                        // A printer counts as configured when its name is non-empty, differs from
                        // the localized none string and is not "0". In that case the button
                        // prints; otherwise it previews the ticket.
                        if (MainActivity.da.mainSettings.gprof.printerName.length() > 0 && !MainActivity.da.mainSettings.gprof.printerName.equals(MainActivity.mainActivity.getString(R.string.none)) && !MainActivity.da.mainSettings.gprof.printerName.equals("0")) {
                            bPrint.setImageResource(R.drawable.ic_local_printshop_white_24dp);
                            bPrint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    try {
                                        if (MainActivity.da.doubcl.isDouble()) {
                                            return;
                                        }

                                        // Clicks are ignored while isRendering is set.
                                        if (MainActivity.da.isRendering) {
                                            return;
                                        }

                                        // The printer name is read again at click time. If the
                                        // setting has been cleared since the row was built, the
                                        // click shows the image instead of printing.
                                        if (MainActivity.da.mainSettings.gprof.printerName.equals(MainActivity.mainActivity.getString(R.string.none)) || Tools.isEmpty(MainActivity.da.mainSettings.gprof.printerName)) {
                                            //show
                                            try {
                                                if (MainActivity.da.isRendering) {
                                                    return;
                                                }
                                                DialogDelTicket dt = new DialogDelTicket(MainActivity.da.fm);
                                                File fFile = Tools.getSimmaFile(form.id + ".png", "deltickets");
                                                // A stored PNG is reused only for signed forms.
                                                // Otherwise createPNG renders the image again.
                                                if (fFile.exists() && form.isSign()) {
                                                    Tools.openBitmap(fFile);
                                                } else {
                                                    dt.createPNG(form.id, false, true, false, 0);
                                                }
                                            } catch (Exception ex) {
                                                Tools.handleException(ex);
                                            }
                                        } else {
                                            //print
                                            DialogDelTicket dt = new DialogDelTicket(MainActivity.da.fm);
                                            File fFile = Tools.getSimmaFile(form.id + ".png", "deltickets");

                                            // Printing reuses the stored image only when it
                                            // exists, is at least 10 bytes long and the form is
                                            // signed. Otherwise createPNG is called with a
                                            // different flag set than the preview path uses.
                                            if (fFile.exists() && fFile.length() >= 10 && form.isSign()) {
                                                Bitmap bi = Tools.getBitmapFromFile(fFile);
                                                MainActivity.startPrinting(bi, MainActivity.da.mainSettings.gprof);
                                            } else {
                                                dt.createPNG(form.id, false, false, true, 0);
                                            }
                                        }
                                    } catch (final Exception exc) {
                                        Tools.handleException(exc);
                                    }
                                }
                            });
                        } else {
                            bPrint.setImageResource(R.drawable.baseline_visibility_white_24dp);
                            bPrint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    try {
                                        if (MainActivity.da.doubcl.isDouble()) {
                                            return;
                                        }

                                        // Without a configured printer, this button opens the
                                        // ticket dialog in print mode.
                                        DelTicket.openTicket(v, delID, true); // print ticket
                                    } catch (final Exception exc) {
                                        Tools.handleException(exc);
                                    }
                                }
                            });
                        }


                        ImageButton bScan = (ImageButton) table.findViewById(R.id.bQRCodeScan);
                        bScan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View btn) {
                                try {
                                    if (MainActivity.da.doubcl.isDouble()) {
                                        return;
                                    }

                                    QRCode.requestQr(5569, form);
                                } catch (Exception ex) {
                                    Tools.handleException(ex);
                                }
                            }
                        });

                        ImageButton bshow = (ImageButton) table.findViewById(R.id.bQRCodeShow);
                        bshow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View btn) {
                                try {
                                    new DialogQRCode().openWebView(
                                            new DialogQRCode.QRCodeItem(MainActivity.mainActivity.getString(R.string.delticket), form.extendedDtBarcode),
                                            new DialogQRCode.QRCodeItem(MainActivity.mainActivity.getString(R.string.order), form.orderBarcode) );
                                } catch (Exception ex) {
                                    Tools.handleException(ex);
                                }
                            }
                        });

                        // The show button is hidden when neither barcode is set. The scan button
                        // is hidden in every case.
                        if(Tools.isEmpty(form.orderBarcode) && Tools.isEmpty(form.extendedDtBarcode)) {
                            bshow.setVisibility(View.GONE);
                        } else {
                            bshow.setVisibility(View.VISIBLE);
                        }
                        bScan.setVisibility(View.GONE);


                        // A long press on the print button shows the image whether or not a
                        // printer is set. Returning false leaves the event unconsumed, so Android
                        // may also run the button's click handler when the finger lifts.
                        bPrint.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                try {
                                    if (MainActivity.da.isRendering) {
                                        return false;
                                    }

                                    DialogDelTicket dt = new DialogDelTicket(MainActivity.da.fm);
                                    File fFile = Tools.getSimmaFile(form.id + ".png", "deltickets");

                                    if (fFile.exists() && form.isSign()) {
                                        Tools.openBitmap(fFile);
                                    } else {
                                        dt.createPNG(form.id, false, true, false, 0);
                                    }
                                } catch (Exception ex) {
                                    Tools.handleException(ex);
                                }
                                return false;
                            }
                        });

                        ImageView ivEdited = table.findViewById(R.id.ivEdited);
                        ImageView ivSig = table.findViewById(R.id.ivSig);

                        // A sign icon of 0 means there is no icon. INVISIBLE hides it but keeps
                        // its space.
                        if (form.getSignIcon() != 0) {
                            ivSig.setImageResource(form.getSignIcon());
                            ivSig.setVisibility(View.VISIBLE);
                        } else {
                            ivSig.setVisibility(View.INVISIBLE);
                        }

                        Formulars.SignStatus ss = form.getStatusIcon();
                        // A status icon of 0 hides the edited marker with GONE, which frees its
                        // space.
                        if (ss.Icon == 0) {
                            ivEdited.setVisibility(View.GONE);
                        } else {
                            ivEdited.setVisibility(View.VISIBLE);
                            ivEdited.setImageResource(ss.Icon);
                        }

                        table.setClickable(true);
                        // Captured for the marker's click handler. That handler opens the ticket
                        // and then shows this tooltip as a toast when it is non-empty.
                        final String st = ss.Tooltip;

                        ivEdited.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                try {
                                    if (MainActivity.da.doubcl.isDouble()) {
                                        return;
                                    }

                                    DelTicket.openTicket(v, delID, true);

                                    if (st.length() > 0) {
                                        Tools.showToast(st, Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception ex) {
                                    Tools.handleException(ex);
                                }
                            }
                        });
                        // Tapping anywhere else on the row also opens the ticket in print mode.
                        table.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                try {
                                    if (MainActivity.da.doubcl.isDouble()) {
                                        return;
                                    }

                                    DelTicket.openTicket(v, delID, true);
                                } catch (Exception ex) {
                                    Tools.handleException(ex);
                                }
                            }
                        });
                        table.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Only in debug mode: offers to mail the ticket's edit HTML
                                // (positive button) or print HTML (negative button). Failures here
                                // show the exception message as a toast instead of going to
                                // Tools.handleException.
                                if (MainActivity.da.debugMode) {
                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mainActivity);
                                        builder.setMessage("Send html code");
                                        builder.setCancelable(true);
                                        builder.setPositiveButton(
                                                "Edit",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            sendEmail(delID, false);
                                                        } catch (Exception ex) {
                                                            Tools.handleException(ex);
                                                        }
                                                    }
                                                });

                                        builder.setNegativeButton(
                                                "Print",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            sendEmail(delID, true);
                                                        } catch (Exception ex) {
                                                            Tools.handleException(ex);
                                                        }
                                                    }
                                                });

                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    } catch (Exception ex) {
                                        Tools.showToast(ex.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                                return false;
                            }
                        });
                        m_TableLayout.addView(table);
                    }
                }
            } catch (Exception ex) {
                Tools.handleException(ex);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Stored before the refresh below, because refreshDelTicketList returns early while
            // rootView is null.
            rootView = inflater.inflate(R.layout.fragment_delticketsum, container, false);
            try {
                // Each form-changed callback rebuilds the list through the static root view.
                // Exceptions there go to Tools.handleException.
                MainActivity.da.fm.setOnFormChanged(new Formulars.FormManager.onFormChangedListener() {
                    @Override
                    public void onAvailableChecked() {
                        try {
                            refreshDelTicketList();
                        } catch (Exception ex) {
                            Tools.handleException(ex);
                        }
                    }
                });

                refreshDelTicketList();

            } catch (final Exception ex) {
                Tools.handleException(ex);
            }
            return rootView;
        }
    }

    //open html dialog
    private static void openTicket(View myView, String d, boolean print) {
        // Looks up the form by id and routes by ticket type. Pump, delivery and undefined tickets
        // open DialogDelTicket with the configured printer type, visu tickets open DialogVisu, and
        // any other type does nothing.
        Formulars.Form f = MainActivity.da.fm.getForm(d);
        switch (f.getTicketType()) {

            case pumpticket:
            case delTicket:
            case undef:
                // No new delivery dialog is opened while the shared delDialog is already showing,
                // so repeated taps do not stack dialogs.
                if (!(DialogDelTicket.delDialog != null && DialogDelTicket.delDialog.isShowing())) {
                    DialogDelTicket dt = new DialogDelTicket(MainActivity.da.fm);
                    dt.openDelTicketDialog(myView, d, MainActivity.da.mainSettings.gprof.printerType, print);
                }
                break;
            case visu:
                DialogVisu dv = new DialogVisu(MainActivity.da.fm);
                dv.openVisuDialog(myView, d, "",  print);
                break;
            default:
                break;
        }
    }


    /**
     * Builds an ACTION_SEND mail with a fixed recipient and subject. The body holds the form name
     * and the form's encoded post URL, and the form's HTML, written to a file, is attached.
     */
    private static void sendEmail(String v, boolean printHtml) {
        try {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            String[] addr = {"support@mail.example"};
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, addr);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "StatusAndroid html code");


            Formulars.Form f = MainActivity.da.fm.getForm(v);
            String emailBody1 = "html code from the ticket: " + f.name;
            String emailBody2 = "Geturl: ?" + f.getPostURLStringEncoded();


            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody1 + "\r\n" + emailBody2 + "\r\nend");

            File fFile;
            String html;

            // When printHtml is true, the print HTML goes to print.html; otherwise the view HTML
            // goes to edit.html. The same file is overwritten on each call.
            if (printHtml) {
                fFile = Tools.getSimmaFile("print.html");
                html = MainActivity.da.fm.getPrintHTML(v);
            } else {
                fFile = Tools.getSimmaFile("edit.html");
                html = MainActivity.da.fm.getViewHTML(v);
            }

            FileOutputStream fos = new FileOutputStream(fFile);
            OutputStreamWriter dos = new OutputStreamWriter(fos);
            dos.append(html);
            // Closing the writer first flushes its buffered characters into the stream before the
            // stream itself is closed.
            dos.close();
            fos.close();


            // The attachment is a file URI from Uri.fromFile. The user picks the mail app from the
            // chooser.
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fFile));
            MainActivity.mainActivity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (Exception exc) {
            Tools.handleException(exc);
        }
    }
}
