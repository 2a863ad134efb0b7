/*
 * Keeps a list of pump tickets for each form and shows it as an editable table in an Android
 * fragment. ConcTicketList is filled from a server message by loadFromString or from a scanned
 * barcode, keyed by ticket Id, and each change calls the static
 * PumpTicketFragment.refreshConcTicketList with the list's form id. The fragment keeps its root
 * view and shown form id in static fields, so a refresh can be started from anywhere but does
 * nothing until onCreateView has run. The refresh compares table rows with the list, removes stale
 * rows, inserts new ones and renumbers Index to row order. Row edits write PumpQty back and send
 * it through MainActivity.da.sMessages, while a static freezeEvents flag mutes these listeners
 * during code-driven widget updates.
 */
package com.selnerix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import com.note1.myagecalculator.R;
import com.selnerix.dialog.DialogDelTicket;
import com.selnerix.dialog.DialogWait;
import com.selnerix.statusandroid.Formulars;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.utils.QRCode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PumpTicket {

	/**
	 * LongSparseArray made serializable by writing its contents as one Object[] of two-element
	 * [key, value] arrays instead of its internal arrays.
	 */
	static class SerializableLongSparseArray<E> extends LongSparseArray<E> implements Serializable {

		private static final long serialVersionUID = 824056059663678000L;

		public SerializableLongSparseArray() {
		}
		public SerializableLongSparseArray(int initialCapacity) {
			super(initialCapacity);
		}

		/**
		 * Reads the Object[] written by writeObject and appends each [Long key, value] pair,
		 * walking from the last pair to the first.
		 */
		@SuppressWarnings("unchecked")
		private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
			Object[] keysAndValues = (Object[]) inputStream.readObject();
			int i=keysAndValues.length-1;

			while (  i>=0   ) {
				final Object[] item=(Object[]) keysAndValues[i];
				append((Long)item[0], (E)item[1]);
				i--;
			}
		}

		/**
		 * Packs each slot i into keysAndValues[i] as {keyAt(i), valueAt(i)}, so pair positions
		 * match the array's sorted key order, then writes the whole array as one object.
		 */
		private void writeObject(ObjectOutputStream outputStream) throws IOException {
			final int size=size();
			final Object[] keysAndValues=new Object[size];
			int i=size-1;

			while (  i>=0  ) {
				keysAndValues[i]=new Object[] {keyAt(i), valueAt(i)  };
				i--;
			}

			outputStream.writeObject(keysAndValues);

		}
	}

	/**
	 * One pump ticket: its Id keys it in ConcTicketList, PumpQty is the pumped amount, which the
	 * UI keeps between 0 and MaxPumpQty, and Index orders the rows in the table.
	 */
	public static class ConcTicket implements Serializable {
		public String Id="";
		public long   Dtno=0;
		public String Caption="";
		public String Description="";
		public double MaxPumpQty=0;
		public double PumpQty=0;
        public int Index = 0;
        public String DtBarcode = "";

		/**
		 * Parses one ';'-separated record laid out as
		 * id;dtno;caption;description;maxQty;pumpQty;base64 barcode. Dtno becomes -1 when it
		 * cannot be parsed.
		 */
		static ConcTicket parseConcTicket(String s) {
			String[] splitSt = s.split("\\;");
			// Fewer than five fields means the record is rejected and loadFromString skips it.
			if (splitSt.length<5) return null;
			// Only five fields are guaranteed by the check above, and fields 5 and 6 are read
			// below, so the array goes through Tools.expandArrayString with 50 first.
			splitSt = Tools.expandArrayString(splitSt, 50);
			ConcTicket t = new ConcTicket();
			t.Id         = splitSt[0];
			t.Dtno       = Tools.tryLongParse(splitSt[1], -1);
			t.Caption    = splitSt[2];
			t.Description= splitSt[3];
			t.MaxPumpQty = Tools.tryDoubleParse(splitSt[4]);
			t.PumpQty    = Tools.tryDoubleParse(splitSt[5]);
            // With a non-empty barcode and serverVersion at least 3.2999, the barcode replaces Id
            // and becomes the key under which the ticket is stored and matched.
            t.DtBarcode = Tools.decodeB64b(splitSt[6]);
            if (t.DtBarcode.length() > 0) {
                if (MainActivity.da.serverVersion >= 3.2999) {
                    t.Id = t.DtBarcode;
                }
            }
			return t;
		}

		/**
		 * Quantities at or below 1e-07, including 0, count as not pumped. This drives the switch
		 * state and which tickets getJavascriptArray exports.
		 */
		boolean isPumped() {
			return PumpQty>1e-07;
		}

		@Override
		public String toString() {
			return "id="+Id+"; dtno="+Dtno+"; index ="+Index;
		}

	}

	/**
	 * Holds one form's tickets together with the form id, change counter, pump id and lock flag
	 * received from the server.
	 */
	public static class ConcTicketList   implements Serializable {

		/**
		 * Keyed by ConcTicket.Id, so adding a ticket with an existing Id replaces the old object.
		 */
		Map<String, ConcTicket> tickets = new HashMap<>();

		public void add(ConcTicket ticket) {
			tickets.put(ticket.Id, ticket);
		}

		public ConcTicket get(String id) {
			return tickets.get(id);
		}

		public long getChangeid() {
			return changeid;
		}

        /**
         * Builds a ticket from scanned parts ordered as barcode, max quantity, caption,
         * description, dtno. The barcode serves as both Id and DtBarcode, PumpQty starts at 0, and
         * Dtno falls back to 0.
         */
        public void addConcTicketFromBarcode(String[] parts) {
            ConcTicket ticket  = new ConcTicket();
            ticket.Id = parts[0];
            ticket.DtBarcode = parts[0];
            ticket.MaxPumpQty = Tools.tryDoubleParse(parts[1]);
            ticket.Caption = parts[2];
            ticket.Description = parts[3];
            ticket.Dtno = Tools.tryLongParse(parts[4], 0);
            add(ticket);
            PumpTicketFragment.refreshConcTicketList(formID);
        }

		/**
		 * Form this list belongs to. It is passed to refreshConcTicketList so only the form
		 * currently shown redraws.
		 */
		private String formID="";
		private long   changeid=0;
		/**
		 * Sent with deleteSign when the user unlocks the form.
		 */
		public  long   pumpid  = 0;
		private boolean locked = false;

		/**
		 * Expects splitSt[1] to hold '§'-separated ticket records and splitSt[2..4] to hold form
		 * id, change id and pump id. The list is replaced by exactly the parsed tickets, while
		 * known Ids keep their Index.
		 */
		public void loadFromString(String[] splitSt) {
			String[] splitst2 = splitSt[1].split("\\§");
			Map<String, Boolean> uppdated = new ArrayMap<>();
			// Records are walked from last to first, and each new one gets one less than the
			// current lowest Index. Example: empty list with records a,b,c gives c=-1, b=-2, a=-3.
			for (int i=splitst2.length-1; i>=0;--i) {
				if (splitst2[i].length()>0) {
					ConcTicket t = ConcTicket.parseConcTicket(splitst2[i]);
					if (t!=null) {
						// The incoming object replaces the old one, so only Index is carried over.
						// Its PumpQty comes from the record.
						if (get(t.Id)!=null) {
							t.Index = get(t.Id).Index;
						} else {
							t.Index = getLowsetIndex()-1;
						}
						add(t);
						uppdated.put(t.Id, true);
					}
				}
			}
			// Ids missing from this message are removed. They are collected first because removing
			// while iterating entrySet would break the iteration.
			ArrayList<String> toDelete = new ArrayList<>();
			for (Map.Entry<String, ConcTicket> entry : tickets.entrySet()) {
				if (uppdated.get(entry.getKey())==null)
					toDelete.add(entry.getKey());
			}
			for (String id : toDelete) {
				remove(id);
			}

			// Change id defaults to 1 and pump id to 0 when those fields cannot be parsed.
			formID   = splitSt[2];
			changeid = Tools.tryLongParse(splitSt[3], 1);
			pumpid   = Tools.tryLongParse(splitSt[4], 0);
			PumpTicketFragment.refreshConcTicketList(formID);
		}

		/**
		 * Returns a new list sorted by Index, highest first. Example: Indexes -1,-3,-2 come out as
		 * -1,-2,-3.
		 */
		public ArrayList<ConcTicket> getValues() {

			ArrayList<ConcTicket> r =new ArrayList<>();

			for (ConcTicket i : tickets.values()) {
				r.add(i);
			}

			Collections.sort(r, new Comparator<ConcTicket>() {
				@Override
				public int compare(ConcTicket o1, ConcTicket o2) {
					if (o2.Index > o1.Index)
						return 1;
					else if (o2.Index < o1.Index)
						return -1;
					else return 0;
				}
			});

			return r;
		}

		public void remove(String id) {
			if (tickets.get(id)!=null) {
				tickets.remove(id);
			}
		}

		public void increaseChangeID() {
			changeid++;
		}

		/**
		 * Returns 0 for an empty list, so the first new ticket in loadFromString gets Index -1.
		 */
		public int getLowsetIndex() {

			if (tickets.size()<=0) return 0;

			int r = ((ConcTicket)tickets.values().toArray()[0]).Index;
			for (Map.Entry<String, ConcTicket> entry : tickets.entrySet()) {
				String key = entry.getKey();
				r = Math.min(r, tickets.get(key).Index);
			}
			return r;
		}

		public int getHighestIndex() {

			if (tickets.size()<=0) return 0;

			int r = ((ConcTicket)tickets.values().toArray()[0]).Index;
			for (Map.Entry<String, ConcTicket> entry : tickets.entrySet()) {
				String key = entry.getKey();
				r = Math.max(r, tickets.get(key).Index);
			}
			return r;
		}

		/**
		 * The list redraws only when the lock state actually changes. Repeated calls are no-ops.
		 */
		public void setLocked() {
			if (locked) return;
			locked = true;
			PumpTicketFragment.refreshConcTicketList(formID);
		}

		public void unlock() {
			if (!locked) return;
			locked=false;
			PumpTicketFragment.refreshConcTicketList(formID);
		}

		/**
		 * A locked (signed) list shows the unlock button and its rows are not editable.
		 */
		public boolean isLocked() {
			return locked;
		}

		public String getFormID() {
			return formID;
		}

		public int getSize() {
			return tickets.size();
		}

		/**
		 * Builds a JavaScript array literal with one entry per pumped ticket, in getValues order.
		 * Each entry is [dtno, caption, description, maxQty, pumpQty], every item a single-quoted
		 * escaped string. With no pumped tickets the result is "[]".
		 */
		public String getJavascriptArray() {
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			boolean first = true;
			for (ConcTicket t : getValues()) {
				if (t==null) continue;
				if (!t.isPumped()) continue;
				Object[] items = new Object[] { t.Dtno, t.Caption, t.Description, t.MaxPumpQty, t.PumpQty  };
				if (!first) sb.append(",");
				sb.append("[");
				int c=0;
				for (Object o : items) {
					if (c++>0) sb.append(",");
					sb.append("'");
					sb.append(Tools.escapeJavaStyleString(Tools.toStringCF(o), true));
					sb.append("'");
				}
				sb.append("]");
				first = false;
			}
			return sb.append("]").toString();
		}

	}


	/**
	 * Shows the pump tickets of one form. Its state is static, so the single inflated view is
	 * driven by static methods.
	 */
	public static class PumpTicketFragment extends Fragment {
		/**
		 * Set by onCreateView. While it is null, refreshConcTicketList returns without touching
		 * anything.
		 */
		private static View rootView = null;
		/**
		 * True while code sets widget values, so the switch and text listeners ignore the changes
		 * they trigger themselves.
		 */
		private static boolean freezeEvents   = false;
		private static String formID = "";

		public static void refreshConcTicketList() {
			refreshConcTicketList(formID == null || formID.isEmpty() ? getDefaultForm() : formID);
		}

		/**
		 * Redraws only when refreshFormID equals the shown form id. If the shown form no longer
		 * exists, or no id is set, it first falls back to the default pump form.
		 */
		public static void refreshConcTicketList(String refreshFormID) {
			try {
				PumpTicketFragment.freezeEvents =  true;
				if (rootView==null)
					return;

				if (MainActivity.da.fm.getForm(formID)==null)
					formID = null;

				if (formID==null || formID.length() <= 0) {
					formID = getDefaultForm();
					if (formID==null || formID.length() <= 0)
						return;
				}

				if (!refreshFormID.equals(formID))
					return;

				final Formulars.Form form = MainActivity.da.fm.getForm(formID);

				if (form==null)
					return;

				// Reaching a form closes any wait dialog, such as the one shown while an unlock
				// request is pending.
				DialogWait.cancleWaitDialog();

				final ConcTicketList concs = form.concs;

				// A locked list shows only the unlock button, an unlocked one only the all-pumped
				// button.
				Button unlockButton = (Button)rootView.findViewById(R.id.btDeleteSign);
				unlockButton.setVisibility(concs.isLocked() ? View.VISIBLE : View.GONE );
				Button allPumpedButton = (Button)rootView.findViewById(R.id.btAllPumped);
				allPumpedButton.setVisibility(!concs.isLocked() ? View.VISIBLE : View.GONE );

				((TextView)rootView.findViewById(R.id.tv_Desc)).setText(form.name);
				((TextView)rootView.findViewById(R.id.tv_text)).setText(form.text);

				TableLayout tableLayout = (TableLayout)rootView.findViewById(R.id.tbConcTickets);

				Map<String, ConcTicket> newList = new HashMap<>();
				ArrayList<View>   toDelete = new ArrayList<>();

				// The scan button starts hidden. The loop below makes it visible only if the list
				// has at least one ticket, and only with hasBardeLicence set.
				final Button startScanBarCode = (Button)rootView.findViewById(R.id.bScanConcTicket);
				startScanBarCode.setVisibility(View.GONE);
				startScanBarCode.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							QRCode.requestQr(5570, form);
						} catch (Exception e) {
							Tools.handleException(e);
						}
					}
				});

				for (ConcTicket t : concs.getValues()) {
					newList.put(t.Id, t);
					startScanBarCode.setVisibility(View.VISIBLE);
				}


				if (!MainActivity.da.hasBardeLicence)
					startScanBarCode.setVisibility(View.GONE);

				// Matches existing rows to tickets by the Id in their tag. Rows whose ticket is
				// gone are marked for removal. Kept rows are retagged with the current object,
				// since loadFromString replaces ticket objects. afterwards newList holds only
				// tickets that still need a row.
				int c = tableLayout.getChildCount();
				for (int i=0; i<c;++i ) {
					View child = tableLayout.getChildAt(i);
					if (child instanceof TableRow) {
						TableRow row =(TableRow)child;
						ConcTicket concTicket = (ConcTicket)row.getTag();
						if (concs.get(concTicket.Id)==null) {
							toDelete.add(row);
						} else {
							newList.remove(concTicket.Id);
							row.setTag(concs.get(concTicket.Id));
						}
					}
				}

				// Removal is done after the scan because removing children while indexing them by
				// position would skip rows.
				for (View i : toDelete) {
					i.startAnimation(AnimationUtils.loadAnimation(MainActivity.mainActivity, android.R.anim.fade_out));
					tableLayout.removeView(i);
				}

				// New tickets are sorted highest Index first and each is inserted at position 0,
				// so the lowest Index ends up on top. Example: -1,-2,-3 are inserted in that
				// order, giving table order -3,-2,-1.
				ArrayList<ConcTicket> ts = new ArrayList<>(newList.values());
                Collections.sort(ts, new Comparator<ConcTicket>() {
                    @Override
                    public int compare(ConcTicket o1, ConcTicket o2) {
                        if (o2.Index > o1.Index)
                            return 1;
                        else if (o2.Index < o1.Index)
                            return -1;
                        else return 0;
                    }
                });

                for (int i=0; i< ts.size();++i) {
					final ConcTicket ticket = ts.get(i);
					TableRow row = (TableRow) MainActivity.mainActivity.getLayoutInflater().inflate(R.layout.tablerowconc, tableLayout, false);
					row.setTag(ticket);
					tableLayout.addView(row, 0);
					row.startAnimation(AnimationUtils.loadAnimation(MainActivity.mainActivity, android.R.anim.fade_in));

					final String dtid = ticket.Id;

					Switch sw1 = (Switch)row.findViewById(R.id.swPumped);
					final EditText et1 = (EditText)row.findViewById(R.id.etPumpQty);
					// A user toggle writes MaxPumpQty or 0 into the quantity field, and the text
					// watcher then stores and sends the value. If the ticket already has that
					// state, nothing happens.
					sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
							try {
								if (freezeEvents) return;
								ConcTicket t = form.concs.get(dtid);
								if (t==null) return;
								if (isChecked && t.isPumped()) return;
								if (!isChecked && !t.isPumped()) return;
								et1.setText(Tools.formatDoubleDec(isChecked ? t.MaxPumpQty : 0, 2));
							} catch (Exception e) {
								Tools.handleException(e);
							}
						}
					});

					LinearLayout ll1 = (LinearLayout)row.findViewById(R.id.llPumpInfo);
					ll1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								if (freezeEvents) return;
							} catch (Exception e) {
								Tools.handleException(e);
							}
						}


					});



					// Parses the typed quantity and clamps it to 0..MaxPumpQty, writing the
					// clamped text back into the field. The value is then stored as PumpQty and
					// sent to the server. Example: with a maximum of 8, typing 10 rewrites the
					// field to 8 with two decimals.
					et1.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable s) {
							try {
								if (freezeEvents) return;
								ConcTicket t = form.concs.get(dtid);
								if (t==null) return;

								double curent = Tools.tryDoubleParse(et1.getText());
								// Text equal to the stored quantity, such as the value put in by
								// the refresh, sends nothing.
								if (Math.abs(curent-t.PumpQty)<1e-07)
									return;
								double valid = curent;
								if (valid<0) valid=0;
								if (valid > t.MaxPumpQty) valid = t.MaxPumpQty;
								if (Math.abs(curent-valid)>1e-07) {
									et1.setText(Tools.formatDoubleDec(valid, 2));
									curent = valid;
								}

								t.PumpQty = curent;
								MainActivity.da.sMessages.sendConcChange(form, t.Id, t.PumpQty );
							} catch (Exception e) {
								Tools.handleException(e);
							}
						}

						@Override
						public void beforeTextChanged(CharSequence arg0, int arg1,
									int arg2, int arg3) {

						}

						@Override
						public void onTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {
						}
					});
				}

                // Second pass over every row, old and new. It sets Index to the row's child
                // position and brings caption, description, switch, quantity text and enabled
                // state in line with the ticket. freezeEvents is still true here, so the listeners
                // stay quiet.
                c = tableLayout.getChildCount();
                for (int i=0; i<c;++i ) {
                    View child = tableLayout.getChildAt(i);
                    if (child instanceof TableRow) {
                        TableRow row =(TableRow)child;
                        ConcTicket concTicket = (ConcTicket)row.getTag();
                        concTicket.Index = i;
                        ((TextView)row.findViewById(R.id.tv_Caption)).setText(concTicket.Caption);
                        ((TextView)row.findViewById(R.id.tv_Desc)).setText(concTicket.Description);
                        Switch sw1 = (Switch)row.findViewById(R.id.swPumped);
                        // Setting only on a mismatch and comparing the formatted text avoids
                        // needless widget updates.
                        if (concTicket.isPumped() != sw1.isChecked()) {
                            sw1.setChecked(concTicket.isPumped());
                        }
                        sw1.setEnabled(!concs.isLocked());
                        LinearLayout ll1 = (LinearLayout)row.findViewById(R.id.llPumpInfo);
                        ll1.setEnabled(!concs.isLocked());
                        EditText et1 = (EditText)row.findViewById(R.id.etPumpQty);
                        String fp = Tools.formatDoubleDec(concTicket.PumpQty, 2);
                        if (!et1.getText().toString().equals(fp)) {
                            et1.setText(fp);
                        }
                        et1.setEnabled(!concs.isLocked());
                    }
                }

			} catch (Exception e) {
				Tools.handleException(e);
			}  finally {
				// Cleared on every exit, including the early returns and exceptions above.
				PumpTicketFragment.freezeEvents = false;
			}
		}

		/**
		 * A null id or the one already shown is ignored. Otherwise the fragment switches forms and
		 * redraws.
		 */
		public static void setID(String dtnumber) {
			if (dtnumber==null || dtnumber.equals(formID)) return;
			formID = dtnumber;
			refreshConcTicketList(dtnumber);
		}

		/**
		 * Returns "" when no default pump form exists, which makes refreshConcTicketList return
		 * early.
		 */
		public static String getDefaultForm() {
			Formulars.Form form = MainActivity.da.fm.getDefaultPumpForm();
			if (form==null) return "";
			return form.id;
		}

		/**
		 * Opens the ticket dialog for the shown form with the configured printer type and false as
		 * its last argument.
		 */
		private void openEdit(View v) {
			DialogDelTicket dgt = new DialogDelTicket(MainActivity.da.fm);
			dgt.openDelTicketDialog(v, formID, MainActivity.da.mainSettings.gprof.printerType, false);
		}

		/**
		 * Inflates the layout into the static rootView, wires the buttons and draws the current
		 * form's tickets.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			rootView =  inflater.inflate( R.layout.dialog_pump, container, false);

			Button allPumped = (Button)rootView.findViewById(R.id.btAllPumped);
			allPumped.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Fills every unpumped ticket up to MaxPumpQty, redraws, then sends all
						// tickets of the form at once rather than one change per ticket.
						PumpTicketFragment.freezeEvents = true;
						Formulars.Form form = MainActivity.da.fm.getForm(formID);
						for (ConcTicket t : form.concs.getValues() ) {
							if (t.isPumped()) continue;
							t.PumpQty = t.MaxPumpQty;
						}
						refreshConcTicketList();
						MainActivity.da.sMessages.sendAllConcTickets(form, false);
					} catch (Exception e) {
						Tools.handleException(e);
					} finally {
						PumpTicketFragment.freezeEvents = false;
					}
				}
			});

			Button delSign = (Button)rootView.findViewById(R.id.btDeleteSign);
			delSign.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Asks for confirmation. On confirm, a wait dialog is shown and deleteSign
						// is sent with the list's pumpid, and the next refresh that reaches the
						// form closes the wait dialog.
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mainActivity);
						builder.setTitle(MainActivity.mainActivity.getString(R.string.unlockformular));
						builder.setPositiveButton(MainActivity.mainActivity.getString(R.string.unlock), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								try {
									DialogWait.showWaitDialog();
									Formulars.Form form = MainActivity.da.fm.getForm(formID);
									if (form==null || form.concs == null) return;
									MainActivity.da.sMessages.deleteSign(form.concs.pumpid);
								} catch (Exception e) {
									Tools.handleException(e);
								}
							}
						});
						builder.setNegativeButton(MainActivity.mainActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
						Tools.setDefaultDialogStyle(dialog);
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});

			LinearLayout lytext = (LinearLayout)rootView.findViewById(R.id.lyTicketDesc);
			lytext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						openEdit(v);
					} catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});


			try {
				refreshConcTicketList();
			} catch (Exception e) {
				Tools.handleException(e);
			}


			return rootView;
		}

	}


}
