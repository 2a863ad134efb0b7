/*
 * Keeps the signable forms (tickets) held on the device. A Form holds HTML templates sent by the
 * server, posted key/value parameters and a recorded signature path. A FormManager keeps the list
 * of forms and the shared resources, and saves or loads them as one serialized FormData in
 * forms.dat. Server messages arrive through FormManager.setForm and setRes, which parse parameter
 * arrays into Form and Resource objects. replaceString later fills __key__ placeholders in a
 * form's HTML. MyPath records each touch point into the drawn Android Path and into a list of
 * compact PathPoint records, which getPathByts encodes for upload with a trailing hash.
 */
package com.selnerix.statusandroid;

import android.graphics.Path;
import android.net.Uri;

import com.selnerix.fragments.PumpTicket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Formulars
{
    /**
     * Category returned by Form.getTicketType: pumpticket when pump concs are present, otherwise
     * chosen by the id prefix, with undef when nothing matches.
     */
    public enum TicketType {delTicket, visu, undef, pumpticket, visu_batch};

    /**
     * One recorded signature sample packed into four shorts. The sign of x says whether the point
     * continues a stroke with lineTo (negative) or starts a new one with moveTo (positive).
     */
    public static class PathPoint implements Serializable
    {
        private static final long serialVersionUID = 6719570773813911078L;

        /**
         * x carries the line flag in its sign, so callers read the coordinate through getX.
         * timediff is milliseconds since the previous point. pressure is stored in thousandths.
         */
        public short x, y, timediff, pressure;

        public PathPoint()
        {
            x = 0; y = 0; timediff = 0; pressure = 0;
        }

        /**
         * Clamps every input into short range before packing. x is forced to at least 1 so that
         * negating it always produces a negative value. Example: ix=0 with pLine true gives fx=1
         * and x=-1, so the point still reads as a line point.
         */
        public PathPoint(float ix, float iy, int itimediff, float iPressure, boolean pLine)
        {
            try
            {
                float fx = Math.abs(ix);
                if (fx <= 1)
                    fx = 1;
                if (fx >= Short.MAX_VALUE)
                    fx = Short.MAX_VALUE - 1;
                // Unlike x, y is not made absolute: a negative y is raised to 0, and values from
                // 32767 upward become 32766.
                float fy = iy;
                if (fy < 0)
                    fy = 0;
                if (fy >= Short.MAX_VALUE)
                    fy = Short.MAX_VALUE - 1;

                if (pLine)
                    x = (short) - fx;
                else
                    x = (short) fx;
                y = (short) fy;

                // Only the upper bound is clamped. Example: a 40000 ms pause is stored as 32766.
                if (itimediff >= Short.MAX_VALUE)
                    itimediff = Short.MAX_VALUE - 1;
                // Pressure is scaled to thousandths, so 0.42 becomes 420. Inputs of 32.767 or more
                // clamp to 32766.
                float fPressure 	= iPressure * 1000;
                if (fPressure < 0)
                    fPressure = 0;
                if (fPressure >= Short.MAX_VALUE)
                    fPressure = Short.MAX_VALUE - 1;
                pressure 	= (short)fPressure;
                timediff = (short)itimediff;
            } catch (Exception e) {
                // Any exception is handed to Tools.handleException, so the fields may be left only
                // partly assigned.
                Tools.handleException(e);
            }
        }

        /**
         * A negative x marks a point that is joined to the previous one by a line.
         */
        public boolean drawLine()
        {
            if (x < 0)
                return true;
            return false;
        }

        /**
         * Returns the magnitude of x with the line flag removed. The constructor clamps x to at
         * most 32766, so the negation cannot overflow.
         */
        public short getX()
        {
            short ix = x;
            if (ix < 0)
                ix = (short) - ix;
            return ix;
        }

        public short getY()
        {
            return y;
        }
    }


    /**
     * Android Path that also keeps a parallel list of PathPoints, so the stroke can be rebuilt by
     * clonePath and encoded by getPathByts. Every moveTo and lineTo overload goes through
     * addPoint, which keeps the drawn path and the list in step.
     */
    public static class MyPath extends Path implements Serializable
    {
        public MyPath()
        {
            super();
            pathPoins = new ArrayList<PathPoint>();
        }

        private static final long serialVersionUID = -2527756300481284115L;

        public ArrayList<PathPoint> pathPoins 	= new ArrayList<PathPoint>();
        /**
         * startDate is the time of the first point and endDate the time of the latest addPoint
         * call. A lastPointDate of -1 means no point has been recorded since construction or
         * reset.
         */
        public long startDate 					= 0;
        public long endDate 					= 0;
        private long lastPointDate 				= -1;

        /**
         * Timestamps the point with the wall clock. The first point sets startDate and gets
         * timediff 0. Later points get the milliseconds since the previous call. Example: calls at
         * t=1000 and t=1045 give the second point a timediff of 45. endDate and lastPointDate
         * advance even when the point is then rejected by the distance filter.
         */
        public boolean addPoint(float ix, float iy, float iPressure,  boolean pLine)
        {
            long actTime = System.currentTimeMillis();
            endDate = actTime;
            int timediff = 0;
            if (lastPointDate < 0)
            {
                lastPointDate = actTime;
                startDate = actTime;
            }else
                timediff = (int) (actTime - lastPointDate);
            lastPointDate = actTime;
            return addPoint(ix, iy, iPressure, pLine, timediff);
        }

        /**
         * Coordinates are stored as absolute values. A line point that follows another line point
         * is dropped, and false returned, when the Manhattan distance is below 5. Example: after
         * (100,50), the point (102,52) gives 2+2=4 and is dropped, while (103,52) gives 5 and is
         * kept. Move points are never filtered.
         */
        public boolean addPoint(float ix, float iy, float iPressure,  boolean pLine, int timediff)
        {
            float fx = Math.abs(ix);
            float fy = Math.abs(iy);
            if (pLine && pathPoins.size() > 0)
            {
                PathPoint lp = pathPoins.get(pathPoins.size() - 1);
                // pLine is true here, so the test only compares against a previous line point.
                // After a move point the new line point is always kept.
                if (lp.drawLine() == pLine)
                {
                    // lp.x is negative for line points, so its absolute value is used for the
                    // distance.
                    if ((Math.abs(fx - Math.abs(lp.x)) + Math.abs(fy - Math.abs(lp.y)) < 5))
                        return false;
                }
            }

            pathPoins.add(new PathPoint(fx, fy, timediff, iPressure, pLine));
            // Calls the Path superclass directly, because this class's own overrides would route
            // back into addPoint and record the point twice.
            if (pLine)
                super.lineTo(fx, fy);
            else
                super.moveTo(fx, fy);
            return true;
        }

        /**
         * Rebuilds the copy by replaying each point through moveTo and lineTo, with pressure
         * converted back from thousandths. The replay runs addPoint again, so the copy's timediffs
         * come from the replay timing and the distance filter applies again. Line points pass a
         * negative x, which addPoint makes absolute.
         */
        public MyPath clonePath()
        {
            MyPath temp = new MyPath();
            temp.endDate = this.endDate;

            for (PathPoint pp : pathPoins)
            {
                if (!pp.drawLine())
                    temp.moveTo(pp.x, pp.y, pp.pressure / 1000f);
                else
                    temp.lineTo(pp.x, pp.y, pp.pressure / 1000f);
            }
            // Restored after the replay, because the first replayed addPoint set startDate to the
            // current time.
            temp.startDate = this.startDate;
            return temp;
        }

        /**
         * Layout: 1 byte version, 8 bytes startDate, and for version 3 or higher a 4-byte length
         * plus the UTF-8 form text. Then come 8 bytes per point (x, y, timediff and pressure as
         * big-endian shorts) and the hash bytes. Example: version 3, text "ab" and two points give
         * 1+8+4+2+16 = 31 bytes before the hash. On an exception the bytes written so far are
         * returned and the exception text is stored in MainActivity.da.uiException.
         */
        public byte[] getPathByts(String devCode, String formID, String pFormText, int formversion) {
            // 4 is only the starting capacity. The byte buffer grows as data is written.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(4);
            DataOutputStream dos = new DataOutputStream(bos);
            try {
                byte[] pTextByts = pFormText.getBytes("UTF-8");
                dos.writeByte(formversion);
                dos.writeLong(startDate);
                if (formversion >= 3)
                {
                    dos.writeInt(pTextByts.length);
                    dos.write(pTextByts);
                }

                for (PathPoint pp : pathPoins)
                {
                    dos.writeShort(pp.x);
                    dos.writeShort(pp.y);
                    dos.writeShort(pp.timediff);
                    dos.writeShort(pp.pressure);
                }
                String otherkec = "HASH_SALT_PLACEHOLDER#" + formID + "#" + devCode;
                // DataOutputStream does not buffer, so bos.toByteArray() here already holds the
                // header, text and every point. The hash therefore covers all of them and is keyed
                // with the form id and device code.
                dos.write(Tools.computeMD5Hash(bos.toByteArray(), otherkec));
            } catch (Exception e) {
                e.printStackTrace();
                MainActivity.da.uiException = Tools.getExceptionString(e);
            }
            return bos.toByteArray();
        }

        /**
         * Routes plain Path.lineTo calls into recording with pressure 0 and passes any exception
         * to the handler.
         */
        @Override
        public void lineTo(float ix, float iy)
        {
            try
            {
                lineTo(ix, iy, 0);
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        /**
         * Returns false when the distance filter in addPoint drops the point.
         */
        public boolean lineTo(float ix, float iy, float iPressure)
        {
            return addPoint(ix, iy, iPressure, true);
        }

        /**
         * Routes plain Path.moveTo calls into recording with pressure 0.
         */
        @Override
        public void moveTo(float ix, float iy)
        {
            try
            {
                moveTo(ix, iy, 0);
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        /**
         * The result of addPoint is ignored here, because move points are never rejected.
         */
        public void moveTo(float ix, float iy, float iPressure)
        {
            try
            {
                addPoint(ix, iy, iPressure, false);
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        /**
         * Clears the drawn path and the recorded list together. lastPointDate goes back to -1, so
         * the next point starts new timing and sets a new startDate.
         */
        @Override
        public void reset()
        {
            super.reset();
            pathPoins = new ArrayList<PathPoint>();
            startDate = 0;
            endDate = 0;
            lastPointDate = -1;
        }
    }


    /**
     * One ticket: server-supplied templates and parameters, the signature data, and transmit and
     * sign state. Serialized inside FormData.
     */
    public static class Form implements Serializable, Comparable<Object>
    {
        /**
         * Pump ticket list. When its form id is non-empty, getTicketType treats this form as a
         * pumpticket before looking at the id prefix.
         */
        public PumpTicket.ConcTicketList concs = new PumpTicket.ConcTicketList();

        @Override
        public int compareTo(Object o)
        {
            if (o == null)
                return 0;
            try
            {
                Form eform = (Form) o;
                int a = eform.getOrderPriority();
                int b = getOrderPriority();

                if (a != b)
                {
                    if (b > a)
                        return -1;
                    return 1;
                }


                if (recDate > eform.recDate)
                    return -1;
                if (recDate < eform.recDate)
                    return 1;
            } catch (Exception e)
            {
                Tools.handleException(e);
            } // class cast wenn andere ...
            return 0;

        }

        /**
         * Permanent forms are never deletable. Others are deletable when signed and transmitted,
         * or when older than 48 hours and not waiting to be transmitted.
         */
        public boolean canBeDeleted() {
            if (permanet)
                return false;
            return (isSign() && this.transmitted) || (this.isOld() && !this.isWaitingForTransmit());
        }

        /**
         * Joins postparams as unencoded id=data pairs with '&', leaving out the SIGNATURE and
         * SIGNATURENAME values. The order follows HashMap iteration, so it is not stable.
         */
        public String getPostString()
        {
            String temp = "";
            for (Resource rv : postparams.getValues())
            {
                if (temp.length() > 0)
                    temp += "&";
                if (!((rv.id.equals("SIGNATURE")) || (rv.id.equals("SIGNATURENAME"))))
                {
                    temp += rv.id + "=" + rv.data;
                }
            }
            return temp;
        }

        /**
         * Resets the content and the sign and transmit state: parameters, resources, signature
         * path, hash, flags and a sigType of -2. Identity and routing fields such as id, name,
         * templates, recDate, orderno and taskno stay unchanged.
         */
        public void clear()
        {
            postparams.clearList();
            reslist.clearList();
            myPath = new MyPath();
            pngReady = false;
            hash = "";
            transmitted = false;
            sended = false;
            serverSign = false;
            sigType = -2;
            forceTransmit = false;
            orderBarcodeStatus = 0;
        }

        public void clearPostPara()
        {
            postparams.clearList();
        }

        public int getOrderPriority()
        {
            // Base rank 50 is for a form that is signed, transmitted and no longer waiting for a
            // receiver. Active is 150, unsigned 100, signed but not transmitted 90. A permanent
            // form gets one extra point, so an unsigned permanent form (101) sorts above an
            // unsigned ordinary one (100).
            int iRet = 50;
            if (active)
                iRet = 150;
            else
                if (!isSign())
                    iRet = 100;
                else
                if (!transmitted)
                    iRet = 90;
                else
                if (!isReceiverSigned() && !isDriverSignEnough()) 		// wenn noch ein Empfänger-Sign fehlt, so erhält es einen Bonus und wird weiter oben gelistet
                    iRet = 95;
            if (permanet)
                iRet++;
            return iRet;
        }

        /**
         * Same encoded pairs as getPostURLStringEncoded but with no prefix.
         */
        public String getPostStringEncoded()
        {
            return getPostURLStringEncoded("");
        }

        /**
         * Fixed URL prefix followed by the unencoded pairs from getPostString.
         */
        public String getPostURLString()
        {
            return "http://127.0.0.1/?" + getPostString();
        }

        public String getPostURLStringEncoded()
        {
            return getPostURLStringEncoded("http://127.0.0.1/?");
        }


        /**
         * Each id and value is encoded with Tools.encodeURL. c counts the pairs written, so no '&'
         * comes before the first pair even when leading entries are skipped.
         */
        public String getPostURLStringEncoded(String pPreText)
        {
            int c = 1;
            String temp = "" + pPreText;
            for (Resource rv : postparams.getValues())
            {

                if (!(c == 1))
                    temp += "&";

                if (!((rv.id.equals("SIGNATURE")) || (rv.id.equals("SIGNATURENAME"))))
                {
                    temp += Tools.encodeURL(rv.id) + "=" + Tools.encodeURL(rv.data);
                    c++;
                }
            }
            return temp;
        }

        /**
         * Builds a POSTFORM message. The form's PNG is read from the deltickets storage folder.
         * The compressed Base64 image and the path bytes are only included for a locally drawn
         * signature (isRealSign), otherwise both stay empty.
         */
        public String getServerSetFormString(String devCode, String formText, int formversion)
        {
            byte[] pngData = Tools.getBytesFromFile(Tools.getSimmaFile(id + ".png", "deltickets"));

            String realsignC = "";
            String realsignPath = "";
            if (isRealSign())
            {
                realsignC = Tools.getCompressedBase64(pngData);
                realsignPath = Tools.getCompressedBase64(myPath.getPathByts(devCode, id, formText, formversion));
            }


            // The type sent is raised by 10 when a signer name is present. Example: sigType 2 with
            // a name sends 12.
            int SignType = this.sigType;
            if (sigName.length() > 0)
                SignType += 10;

            return Tools.createMSG("POSTFORM", devCode, id, Tools.encodeB64(getPostURLStringEncoded()), realsignC, realsignPath, Tools.toStringCF(SignType), Tools.encodeB64(sigName));
        }

        /**
         * Looks only in postparams. A key of the form "name:suffix" is reduced to the part before
         * the first colon, so "qty:2" reads qty.
         */
        public String getResStr(String pKey)
        {
            String[] args = pKey.split("\\:");
            if (args.length >= 2)
                pKey = args[0];
            Resource res = postparams.getRes(pKey);
            // A missing SIGNATURE entry returns this fixed constant instead of "". Any other
            // missing key returns "".
            if ((res == null) && (pKey.equalsIgnoreCase("SIGNATURE")))
                return "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";
            if (res == null)
                return "";
            return res.data;
        }

        /**
         * Only untransmitted forms get an icon and tooltip. Otherwise the result has icon 0 and an
         * empty tooltip.
         */
        public SignStatus getStatusIcon() {
            int resID = 0;

            String tooltip = "";
            if (!transmitted)
            {
                resID = R.drawable.ic_swap_horiz_orange_24dp;
                tooltip = MainActivity.mainActivity.getString(R.string.waitingfortransmit);
            }
            return new SignStatus(tooltip, resID);
        }

        public int getSignIcon()
        {
            int resID = 0;

            // Null enum fields are written back with defaults here, so this call can change the
            // form's state.
            if (eTicketSig == null)
                eTicketSig = Constant.ETicketSig.Driver;
            if (eTicketType == null)
                eTicketType = Constant.ETicketType.Print;

            // Visu forms always get the home icon. After that, servers with a version strictly
            // between 0 and 3.6 use the older four-state scheme. Otherwise the icon is chosen by
            // online signing, then by print or none ticket types, then by phone-signature state.
            if ((getTicketType() == TicketType.visu))
                return R.drawable.ic_home_white_24dp;
            else
            if ((MainActivity.da.serverVersion > 0) &&
                    (MainActivity.da.serverVersion < 3.6))
            {
                if (!isSign())
                    resID = R.drawable.ic_clear_red_24dp;
                else if (!transmitted)
                    resID = R.drawable.ic_swap_horiz_orange_24dp;
                else if (isReceiverSigned())
                    resID = R.drawable.ic_done_green_24dp;
                else
                    resID = R.drawable.ic_done_white_24dp;
            }
            else
            if (eTicketSig == Constant.ETicketSig.Online)
            {
                if (!isSign())
                    resID = R.drawable.ic_language_red_24dp;
                else
                    resID = R.drawable.ic_language_green_24dp;
            }else if ((eTicketType == Constant.ETicketType.None) || (eTicketType == Constant.ETicketType.Print))
            {
                if (isSign())
                    resID = R.drawable.baseline_paper_green_24dp;
                else
                    resID = R.drawable.baseline_paper_white_24dp;
            }
            else
            {
                if (!isSign())
                    resID = R.drawable.baseline_phonesign_red_24dp;
                else
                if (isReceiverSigned())
                    resID = R.drawable.baseline_phonesign_green_24dp;
                else
                    resID = R.drawable.baseline_phonesign_redgreen_24dp;
            }

            return resID;
        }

        /**
         * Pump concs take precedence. Otherwise the id prefix is matched case-insensitively: "DT7"
         * gives delTicket, "vi3" visu, "FI9" visu_batch. Any other id gives undef.
         */
        public TicketType getTicketType()
        {
            TicketType lTicketType = TicketType.undef;
            if ((concs != null) && (concs.getFormID().length() > 0))
            {
                lTicketType = TicketType.pumpticket;
            }else
            {
                if (id.toLowerCase(Constant.LOCALE_INVARIANT).startsWith("dt"))
                    lTicketType = TicketType.delTicket;
                else
                if (id.toLowerCase(Constant.LOCALE_INVARIANT).startsWith("vi"))
                    lTicketType = TicketType.visu;
                else
                if (id.toLowerCase(Constant.LOCALE_INVARIANT).startsWith("fi"))
                    lTicketType = TicketType.visu_batch;
            }
            return lTicketType;
        }

        /**
         * Print tickets never need a receiver signature. For other types, the None and Driver
         * signing modes need one, and every other mode does not.
         */
        public boolean isDriverSignEnough()
        {
            if (eTicketType == Constant.ETicketType.Print)
                return true;
            switch (eTicketSig)
            {
                case None:
                case Driver:
                    return false;
                default:
                    return true;
            }
        }

        public boolean isOld()
        {
            // 60*60*48*1000 = 172,800,000 ms, which is 48 hours. A recDate of 0 is therefore
            // always old.
            long secs = 60 * 60 * 48 * 1000;
            return recDate + secs < System.currentTimeMillis();
        }

        /**
         * True once a drawn signature has been stored by setSigPath. This is separate from
         * serverSign, which only marks a signature confirmed by the server.
         */
        public boolean isRealSign()
        {
            return reslist.getRes("SIGNATURE") != null;
        }

        /**
         * Checked in order: unsigned forms are never receiver-signed. Then the explicit
         * isReceiverSign flag decides, then signerType. Only as a last step sigType 6 means not
         * receiver-signed and any other type means receiver-signed.
         */
        public boolean isReceiverSigned()
        {
            if (!isSign())
                return false;

            if (isReceiverSign != null)
                return isReceiverSign;

            if (signerType != null)
                return signerType.isReceiverSigned();


            if (sigType == 6) //benötigt einen anderen Signer als dem Treiber
            {
                return false;
            }else
                return true;
        }

        /**
         * Compares a query string with the current postparams and returns false at the first
         * differing key, showing a toast in debug mode. Text up to the first '?' is dropped when
         * the '?' is not at index 0. The device timestamp keys and debug are ignored. Only keys in
         * the given string are checked, so keys present only on the form are not compared.
         */
        public boolean isSamePostString(String pPostString)
        {
            int startpos = pPostString.indexOf("?");
            String postString = pPostString;
            if (startpos > 0)
                postString = postString.substring(startpos + 1);
            String[] params = postString.split("\\&");
            for (String p : params)
            {

                if (p.split("\\=").length >= 1)
                {
                    String postKey = p.split("\\=")[0];
                    String postValue = "";
                    String myValue = "";
                    if (p.split("\\=").length >= 2)
                    {
                        postValue = Tools.decodeURL(p.split("\\=")[1]);
                    }
                    if (!(postKey.equals("deviceSitearrival") ||
                            postKey.equals("deviceDischend") ||
                            postKey.equals("deviceDischstart") ||
                            postKey.equals("debug")
                    ))
                    {
                        myValue = getResStr(postKey);
                        // Two empty values count as equal. Example: "b=" against a form without b
                        // gives "" from getResStr, and both are empty, so there is no change.
                        if ((!(Tools.isValueEmpty(myValue) && Tools.isValueEmpty(postValue))) &&
                                (!((myValue != null) && (myValue.equals(postValue)))))
                        {
                            if (MainActivity.da.debugMode)
                            Tools.showToast(postKey + " changed from " + myValue + " -> " + postValue);
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Signed means either confirmed by the server or drawn locally.
         */
        public boolean isSign()
        {
            if (serverSign)
                return true;
            boolean iRet = isRealSign();
            return iRet;
        }

        /**
         * Ready to send when forced, or when signed and its PNG is ready, as long as it has not
         * been transmitted yet.
         */
        public boolean isWaitingForTransmit()
        {
            return ((forceTransmit) || (isSign() && pngReady)) && (!transmitted);
        }

        /**
         * Copies the pump conc array and the signer name into reslist so that replaceString can
         * put them into the HTML.
         */
        public void refreshResList()
        {
            String conctt = "";
            if (concs != null)
                conctt = concs.getJavascriptArray();
            reslist.setRes("deviceConcTickes", conctt);
            reslist.setRes("deviceSigName", sigName);
        }

        /**
         * Java deserialization does not run field initializers for these classes, so fields
         * missing from an older forms.dat come back null. This restores defaults for them and is
         * called for each form in loadData.
         */
        public void setOk()
        {
            if (postparams == null)
                postparams = new ResourceList();
            if (reslist == null)
                reslist = new ResourceList();
            if (myPath == null)
                myPath = new MyPath();
            if (extra == null)
                extra = new ResourceList();
            if (htmlCodeView == null)
                htmlCodeView = "";
            if (htmlCodePrint == null)
                htmlCodePrint = "";
            if (id == null)
                id = "";
            if (name == null)
                name = "";
            if (hash == null)
                hash = "";
            if (sigName == null)
                sigName = "";
            if (eTicketSig == null)
                eTicketSig = Constant.ETicketSig.None;
        }

        /**
         * Replaces postparams with the given query string. '+' becomes a space before splitting,
         * and values are decoded with Uri.decode. Keys starting with "extra_" go to extra, which
         * is not cleared first. Example: "a=1+2&extra_x=y" gives a="1 2" in postparams and
         * extra_x="y" in extra.
         */
        public void setPostString(String pPostString)
        {
            clearPostPara();
            pPostString = pPostString.replace("+", " ");
            String[] params = pPostString.split("\\&");
            for ( String p : params)
            {
                if (p.split("\\=").length >= 1)
                {
                    String postKey = p.split("\\=")[0];
                    String postValue = "";
                    if (p.split("\\=").length >= 2)
                        postValue = Uri.decode(p.split("\\=")[1]);
                    if (postKey.startsWith("extra_"))
                        extra.setRes(postKey, postValue);
                    else
                        postparams.setRes(postKey, postValue);
                }
            }
            hasChanged = true;
        }

        /**
         * Stores the signature data under both the upper- and lower-case key, adopts the given
         * path and marks the form changed. This is what makes isRealSign true.
         */
        public void setSigPath(MyPath pMyPath, String pData)
        {
            reslist.setRes("SIGNATURE", pData);
            reslist.setRes("SIGNATURE".toLowerCase(), pData);
            myPath = pMyPath;
            hasChanged = true;
        }

        /**
         * Uses only the text between the first and second '?'. A URL without '?' leaves the
         * parameters unchanged.
         */
        public void setURL(String iURL)
        {
            String[] args = iURL.split("\\?");
            if (args.length < 2)
                return;
            setPostString(args[1]);
        }

        /**
         * transmitted means the server has the current state. New server forms start transmitted.
         * permanet is set for ids starting with "PA", which are never deleted and rank one higher.
         * recDate holds the milliseconds when the form was first received. hash is the last
         * element of the server parameter array.
         */
        private static final long serialVersionUID 			= -3574305748193901671L;
        public boolean transmitted 							= false;
        public boolean sended 								= false;
        public boolean active 								= false;
        public String htmlCodeView 							= "";
        public String htmlCodePrint 						= "";
        public String id	 								= "";
        public String name 									= "";
        public String text 									= "";
        public String hash 									= "";
        public boolean permanet 							= false;
        public ResourceList extra 							= new ResourceList();
        public ResourceList postparams 						= new ResourceList();
        public ResourceList reslist 						= new ResourceList();
        public boolean hasChanged 							= false;
        public MyPath myPath 								= new MyPath();
        public long recDate 								= 0;
        public boolean pngReady 							= false;
        public boolean forceTransmit 						= false;
        public boolean serverSign 							= false;
        public long orderno 								= -1;
        public int taskno 									= -1;
        public int sigType 									= -2;
        public String sigName 								= "";
        public String orderBarcode 							= "";
        public String extendedDtBarcode 					= "";
        public int orderBarcodeStatus 						= 0;
        public Constant.ETicketType eTicketType 			= Constant.ETicketType.None;
        public Constant.ETicketSig eTicketSig  				= Constant.ETicketSig.None;
        public Constant.SignerType signerType				= null;
        public Boolean isReceiverSign 						= null;
    }

    /**
     * Identifier and value pair used for form parameters, form resources, defaults and global
     * resources.
     */
    public static class Resource implements Serializable
    {
        public Resource(String pID, String pData)
        {
            id = pID;
            data = pData;
        }

        private static final long serialVersionUID = -6190946822658107559L;

        public String id = "";
        public String data = "";
    }

    /**
     * Map keyed by resource id. A later setRes with the same id replaces the earlier entry.
     * getValues returns the map's live values view.
     */
    public static class ResourceList implements Serializable
    {
        Map<String, Resource> map = new HashMap<String, Resource>();

        public void clearList()
        {
            map.clear();
        }

        public Resource getRes(String pID)
        {
            if (map.containsKey(pID))
                return map.get(pID);
            return null;
        }

        public String getStr(String pID)
        {
            if (!map.containsKey(pID))
                return "";
            return map.get(pID).data;
        }

        public Collection<Resource> getValues()
        {
            return map.values();
        }

        public void setRes(Resource pRes)
        {
            map.put(pRes.id, pRes);
        }

        public void setRes(String pId, String pValue)
        {
            map.put(pId, new Resource(pId, pValue));
        }

    }

    /**
     * Icon resource id and tooltip text returned by Form.getStatusIcon.
     */
    public static class SignStatus {
        public String Tooltip 			= "";
        public int Icon 				= 0;

        public SignStatus(String pToolTip, int pIcon) {
            Tooltip = pToolTip;
            Icon = pIcon;
        }
    }

    /**
     * Owns the FormData, the per-task default resources and the two listeners. Changes to the list
     * go through setForm, deleteForm and clear, and sortForms runs on every onFormChanged so that
     * listeners see the ordered list.
     */
    public static class FormManager
    {
        /**
         * Replaces all data, saves it to forms.dat right away and notifies listeners.
         */
        public void clear()
        {
            data = new FormData();
            saveData();
            onFormChanged();
        }

        /**
         * Removes every form with the id, notifying listeners for each one before it is removed.
         * a-- keeps the index on the element that moved into the freed slot. Files named after the
         * id are deleted afterwards.
         */
        public void deleteForm(String pFormID)
        {
            bufForm = null;
            for (int a = 0; a < data.forms.size(); a++)
            {
                if (data.forms.get(a).id.equals(pFormID))
                {
                    onFormUpdate(data.forms.get(a), false, true);
                    data.forms.remove(a);
                    a--;
                }
            }
            deleteFormFile(pFormID);
        }

        /**
         * Deletes files in Simma/deltickets whose name before the first '.' equals the id.
         * Example: "dt12.png" matches "dt12". A name without a dot is compared whole.
         */
        public void deleteFormFile(String pFormID)
        {
            String path = Tools.getStorageRoot().toString() + "/Simma/deltickets";
            File f = new File(path);
            File file[] = f.listFiles();
            if (file != null)
                for (int a = 0; a < file.length; a++)
                {
                    String[] tmp = file[a].getName().split("\\.");
                    String formID = "";
                    if (tmp.length >= 1)
                        formID = tmp[0];
                    if (formID.equals(pFormID))
                    {
                        file[a].delete();
                    }
                }
        }

        /**
         * Walks from the end of the sorted list, where the lowest-priority and oldest forms sit,
         * and collects deletable forms until only 100 would remain. Example: with 130 forms that
         * are all deletable, 30 are collected. Then every file in deltickets whose id no longer
         * has a form is deleted.
         */
        public void deleteOldTickets()
        {
            ArrayList<Form> delForms = new ArrayList<Formulars.Form>();
            for (int a = data.forms.size() - 1; a >= 0; a--)
            {
                if ((data.forms.size() - delForms.size()) <= 100)
                    break;

                if (data.forms.get(a).canBeDeleted())
                    delForms.add(data.forms.get(a));
            }
            data.forms.removeAll(delForms);

            String path = Tools.getStorageRoot().toString() + "/Simma/deltickets";
            File f = new File(path);
            File file[] = f.listFiles();
            if (file != null)
                for (int a = 0; a < file.length; a++)
                {
                    String[] tmp = file[a].getName().split("\\.");
                    String formID = "";
                    if (tmp.length >= 1)
                        formID = tmp[0];

                    Form form = getForm(formID);
                    if (form == null)
                    {
                        file[a].delete();
                    }
                }
        }

        /**
         * Joins the hashes with ';' and drops the trailing separator. An empty list, or a single
         * form with an empty hash (just ";"), returns "".
         */
        public String getCurFormHashs()
        {
            String h = "";
            for (Form f : data.forms)
            {
                h += f.hash + ";";
            }
            if (h.length() < 2)
                return "";
            else
                return h.substring(0, h.length() - 1);
        }

        /**
         * Same joining as getCurFormHashs, but over the form ids.
         */
        public String getCurFormIds()
        {
            String h = "";
            for (Form f : data.forms)
            {
                h += f.id + ";";
            }
            if (h.length() < 2)
                return "";
            else
                return h.substring(0, h.length() - 1);
        }

        /**
         * Three passes. First, the first pump form of the active task, or the first pump form at
         * all when no task is active. Then, scanning backwards over forms with non-empty concs, an
         * unsigned form always replaces the choice, so the earliest unsigned one wins. A signed
         * form is only taken when nothing is chosen yet, which makes it the last signed one.
         * Finally, the first pump form with non-null concs.
         */
        public Form getDefaultPumpForm()
        {
            Form lReturn = null;
            Tools.ServerTask st = MainActivity.da.getActTask();
            for (int a = 0; a < data.forms.size(); a++)
            {
                Form form = data.forms.get(a);
                if (form.getTicketType() == TicketType.pumpticket)
                {
                    if ((st == null) || ((form.orderno == st.orderno) && (form.taskno == st.taskno)))
                        return form;
                }
            }
            for (int a = 0; a < data.forms.size(); a++)
            {
                Form form = data.forms.get(data.forms.size() -1 - a);
                if (form.getTicketType() == TicketType.pumpticket)
                {
                    if ((form.concs != null) && (form.concs.getSize() > 0) && ((!form.isSign()) || (lReturn == null)))
                        lReturn = form;
                }
            }
            for (Form form : data.forms)
            {
                if (form.getTicketType() == TicketType.pumpticket)
                {
                    if ((lReturn == null) && (form.concs != null))
                        return form;
                }
            }
            return lReturn;
        }

        /**
         * Reads a resource from the reslist of the form belonging to the given order and task, or
         * returns null when there is no such form.
         */
        public Resource getDefaultRes(String pResID, long orderno, int taskno)
        {
            Form form = getForm(orderno, taskno);
            if (form == null)
                return null;

            Resource lReturn = form.reslist.getRes(pResID);

            return lReturn;
        }

        /**
         * Returns the first form matching both order and task number.
         */
        public Form getForm(long pOrderNo, int pTaskNo)
        {
            Form iRet = null;
            for (Form form : data.forms)
            {
                if ((form.orderno == pOrderNo) && (form.taskno == pTaskNo))
                {
                    iRet = form;
                    return iRet;
                }
            }
            return null;
        }

        /**
         * Returns the first form with the id and remembers it in bufForm.
         */
        public Form getForm(String pFormID)
        {
            for (Form form : data.forms)
            {
                if (form.id.equals(pFormID))
                {
                    bufForm = form;
                    return form;
                }
            }
            return null;
        }

        /**
         * Returns "" for an unknown id, otherwise the print template with its placeholders filled.
         */
        public String getPrintHTML(String pFormID)
        {
            Form form = getForm(pFormID);
            if (form == null)
                return "";

            return replaceString(form.htmlCodePrint, form);
        }

        /**
         * Linear scan of the global resources by id.
         */
        public Resource getRes(String pResID)
        {
            for (Resource res : data.res.getValues())
            {
                if (res.id.equals(pResID))
                    return res;
            }
            return null;
        }

        /**
         * Returns "" for an unknown id, otherwise the view template with its placeholders filled.
         */
        public String getViewHTML(String pFormID)
        {
            Form form = getForm(pFormID);
            if (form == null)
                return "";

            return replaceString(form.htmlCodeView, form);
        }

        /**
         * Returns the first waiting form in the current sort order, so higher-priority forms are
         * sent first.
         */
        public Form getWaitingForTrans()
        {
            for (Form form : data.forms)
            {
                if (form.isWaitingForTransmit())
                    return form;
            }
            return null;
        }

        public boolean hasOnePumpList()
        {
            boolean lReturn = false;

            for (Form form : data.forms)
            {
                if ((form.getTicketType() == TicketType.pumpticket) && (form.concs != null))
                    return true;
            }
            return lReturn;
        }

        /**
         * True as soon as any form is unsigned.
         */
        public boolean isOpenFormular()
        {
            for (int a = 0; a < data.forms.size(); a++)
                if (!data.forms.get(a).isSign())
                    return true;
            return false;
        }

        /**
         * Reads forms.dat, clears each form's sended flag, repairs null fields with setOk and
         * sorts the list. Any failure, such as a missing file or an incompatible class, leaves an
         * empty FormData and returns false.
         */
        public boolean loadData()
        {
            boolean bRet 			= false;
            InputStream mFOut 		= null;
            try
            {
                mFOut = new FileInputStream(Tools.getSimmaFile("forms.dat"));
                ObjectInputStream oin = new ObjectInputStream(mFOut);
                FormData tmpData = (FormData) oin.readObject();
                if (tmpData == null)
                    data = new FormData();
                else
                    data = tmpData;

                for (Form f : data.forms)
                {
                    f.sended = false;
                    f.setOk();
                }

                sortForms();

                bRet = true;
            } catch (Exception e)
            {
                data = new FormData();
            }finally
            {
                if (mFOut != null)
                    try
                    {
                        mFOut.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
            }

            return bRet;
        }

        /**
         * Sorts first so that the listener sees the list in its new order.
         */
        public void onFormChanged()
        {
            sortForms();

            if (onFormChanged == null)
                return;
            onFormChanged.onAvailableChecked();
        }

        public void onFormUpdate(Form pForm, boolean pNew, boolean pDeleted)
        {
            if (onFormUpdate == null)
                return;
            onFormUpdate.onFormUpdate(pForm, pNew, pDeleted);
        }

        public void refreshDefaultRes()
        {
            // Water is impulses divided by impulses per liter, truncated to an int. Example: 2500
            // impulses at 10 per liter gives "250".
            double lWater = MainActivity.mainActivity.getImpulseAtProject() * 1.0 / MainActivity.da.mainSettings.gprof.wat.impuseperliter;
            setDefaultRes(new Resource("deviceWater", "" + ((int) (lWater))));
            setDefaultRes(new Resource("devicePumpQty", Tools.formatDoubleDec(MainActivity.da.pumpm3, 2)));
            double lTemp = MainActivity.da.mDatTotal.airTemp;
            // Only air temperatures above -300 are published.
            if (lTemp > -300)
            {
                Resource lRes = new Resource("deviceairTemperatureCurrent", Tools.formatDoubleDec(lTemp, 1));
                MainActivity.da.fm.setDefaultRes(lRes);
            }
        }

        /**
         * Publishes the current date and time and the printer width minus 15 as global resources.
         */
        public void refreshRes()
        {
            Resource resDate 		= new Resource("deviceDateTime", Tools.MyDate.now().toStringCF());
            MainActivity.da.fm.setResource(resDate);

            Resource res 			= new Resource("devicePrintWidth", "" + (MainActivity.da.mainSettings.gprof.getPrinterWidth() - 15));
            MainActivity.da.fm.setResource(res);
        }

        /**
         * Replacements run in this order, so the first source holding a key wins: postparams,
         * reslist, task defaults (only for the form of the active task), then global resources.
         * Example: postparams qty=5 and a default qty=7 turn "__qty__" into 5. The loop then
         * resolves any remaining keys one by one.
         */
        public String  replaceString(String pHtml, Form pForm)
        {
            String iRet = pHtml;
            for (Resource res : pForm.postparams.getValues())
            {
                String key = "__"+res.id + "__";
                iRet = iRet.replace(key, res.data);
            }
            pForm.refreshResList();
            for (Resource res : pForm.reslist.getValues())
            {
                String key = "__"+res.id + "__";
                iRet = iRet.replace(key, res.data);
            }
            boolean usedefaults = false;
            Tools.ServerTask st = MainActivity.da.getActTask();
            if ((st != null) && (pForm.orderno == st.orderno) && (pForm.taskno == st.taskno))
            {
                refreshDefaultRes();
                usedefaults = true;
                for (String key : resDefault.keySet())
                {
                    Resource res = resDefault.get(key);
                    iRet = iRet.replace("__"+res.id + "__", res.data);
                }
            }

            refreshRes();
            for (Resource res : data.res.getValues())
            {
                String key = "__"+res.id + "__";
                iRet = iRet.replace(key, res.data);
            }

            // replace the remaining __key__ placeholders one by one from the form's values
            int bbVon = 0;
            while (true)
            {

                int vonPos 		= iRet.indexOf("__", bbVon);
                int bisPos 		= iRet.indexOf("__", vonPos + 2);
                // Ends when no further pair of "__" markers is found. A lone "__" stops the loop
                // and stays in the text.
                if ((vonPos < 0) || (bisPos < 0) || (vonPos > bisPos))
                    break;
                String lFormKey 	= iRet.substring(vonPos + 2, bisPos);
                // getResStr cuts the key at the first colon, and the value is URL-decoded. A key
                // that cannot be resolved becomes "", which removes the placeholder.
                String lNewText 	= Uri.decode(pForm.getResStr(lFormKey));

                if (lFormKey.equalsIgnoreCase("SIGNATURE"))
                {
                    // The signature value is used raw, without URL decoding.
                    lNewText = pForm.getResStr(lFormKey);
                }

                if (lNewText.equals(""))
                    if (usedefaults)
                    {
                        Resource res = getDefaultRes(lFormKey, pForm.orderno, pForm.taskno);
                        if ((res != null) && (res.data != null))
                            lNewText = res.data;
                    }

                // Every occurrence of the key is replaced at once. The next search restarts just
                // after the inserted value. Example: "__a__ x __b__" with a -> "1" restarts at 1
                // and then finds __b__.
                iRet 			= iRet.replace("__"+lFormKey + "__", lNewText);
                bbVon = vonPos + lNewText.length();
            }
            return iRet;
        }

        /**
         * Overwrites forms.dat with the whole FormData. Returns true only once writeObject has
         * finished. I/O errors are printed and reported as false.
         */
        public boolean saveData()
        {
            boolean bRet = false;
            FileOutputStream mFOut 		= null;
            try
            {
                mFOut = new FileOutputStream(Tools.getSimmaFile("forms.dat"), false); // append deactivated
                ObjectOutputStream oos = new ObjectOutputStream(mFOut);
                oos.writeObject(data);
                bRet = true;
                oos.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }finally
            {
                if (mFOut != null)
                    try
                    {
                        mFOut.flush();
                        mFOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            return bRet;
        }

        /**
         * Defaults belong to one task. When the active order or task changes, the map is cleared
         * before the new entry goes in. With no active task the entry is added without clearing.
         */
        public void setDefaultRes(Resource pRes)
        {
            Tools.ServerTask st = MainActivity.da.getActTask();
            if (st != null)
            {
                long loadno 		= st.orderno;
                int taskno 			= st.taskno;
                if ((loadno != actOrderno) || (taskno != actTaskno))
                {
                    actOrderno 		= loadno;
                    actTaskno 		= taskno;
                    resDefault.clear();
                }
            }
            resDefault.put(pRes.id, pRes);
        }

        /**
         * Writes the current HH:mm into the form's reslist. Returns false when there is no form,
         * or when the key was absent, in which case it is still written. When the key exists and
         * pOverWrite is false, nothing changes and the result is true.
         */
        public boolean setDefaultTimeRes(String pResID, boolean pOverWrite, long orderno, int taskno)
        {
            SimpleDateFormat df 	= new SimpleDateFormat("HH:mm", Constant.LOCALE_INVARIANT);
            String sdate 			= df.format(Tools.MyDate.now());
            boolean lReturn 		= true;
            Form form 				= getForm(orderno, taskno);
            if (form == null)
                return false;

            Resource res = form.reslist.getRes(pResID);
            if (res == null)
                lReturn = false;
            if ((lReturn) && (!pOverWrite))
                return lReturn;
            form.reslist.setRes(pResID, sdate);
            return lReturn;
        }

        /**
         * Adds the form only when no form with its id exists yet, then notifies. An existing id is
         * ignored.
         */
        public void setForm(Form pForm)
        {
            Form form = getForm(pForm.id);
            if (form == null)
            {
                data.forms.add(pForm);
                onFormUpdate(pForm, true, false);
                onFormChanged();
            }
        }

        /**
         * Parameter layout: [0] id, [1] Base64 name (text after the first newline becomes text),
         * [2] print HTML, [3] view HTML, [4] post string, [5] sign type, [6] order, [7] task, [8]
         * and [9] barcodes, [10] barcode status, [11] ticket type, [12] ticket sign mode, [13]
         * receiver flag. The last element is always the hash and is left out of the loop. "clear"
         * resets everything without saving.
         */
        public void setForm(String[] iPara, boolean keepMemory)
        {
            if (iPara[0].equals("clear"))
            {
                data = new FormData();
                onFormChanged();
                return;
            }

            boolean isNew 		= false;
            Form form 			= getForm(iPara[0]);
            int formType 		= -1000;

            if (form == null)
            {
                isNew 			= true;
                form 			= new Form();
                form.recDate 	= System.currentTimeMillis();
                form.transmitted = true;
            }else
            {
                // For a known form, a message holding only the id deletes it.
                if (iPara.length < 2)
                {
                    deleteForm(form.id);
                    return;
                }

                if (form.isSign())
                {
                    getForm(iPara[0]).hash = iPara[iPara.length - 1];
                    if (iPara.length >= 6)
                        formType = Tools.tryIntParse(Tools.decodeB64b(iPara[5]), formType);
                    // A known signed form takes the new sign type only when its current type or
                    // the new one is 0 or less. A type of 0, or a permanent form, clears the
                    // signature state and marks the form transmitted.
                    if ((formType != -1000) && ((getForm(iPara[0]).sigType <= 0) || (formType <= 0)))
                        getForm(iPara[0]).sigType = formType;
                    if ((formType == 0) || (form.permanet))
                    {
                        form.clear();
                        form.transmitted = true;
                    }
                }
            }


            Form myForm = form;
            // Without keepMemory the fields are parsed into a fresh Form that carries over only
            // recDate and transmitted.
            if (!keepMemory)
            {
                myForm = new Form();
                myForm.recDate = form.recDate;
                myForm.transmitted = form.transmitted;
            }

            for (int a = 0; a < iPara.length - (1); a++)
            {
                String para 		= iPara[a];
                switch (a)
                {
                    case 0:
                        myForm.id = para;
                        if (para.startsWith("PA"))
                            myForm.permanet = true;
                        break;
                    case 1:{
                        myForm.name = Tools.decodeB64b(para);
                        int newLinePos = myForm.name.indexOf("\n");
                        // Example: "Title\nBody" gives the name "Title" and the text "Body". A
                        // newline at index 0 is not split.
                        if (newLinePos > 0)
                        {
                            myForm.text = myForm.name.substring(newLinePos + 1, myForm.name.length());
                            myForm.name = myForm.name.substring(0, newLinePos);
                        }
                    };break;
                    case 2:
                        myForm.htmlCodePrint = Tools.decodeB64b(para);
                        break;
                    case 3:
                        myForm.htmlCodeView = Tools.decodeB64b(para);
                        break;
                    case 4:
                        myForm.setPostString(Tools.decodeB64b(para));
                        break;
                    case 5:
                        Integer sigType = Tools.tryIntParse(Tools.decodeB64b(para));
                        if (sigType == null)
                            break;
                        // A positive type marks the signature as confirmed by the server. A value
                        // that does not parse leaves the defaults.
                        if (sigType > 0)
                            myForm.serverSign = true;
                        myForm.sigType = sigType;
                        break;
                    case 6:
                        myForm.orderno = Tools.tryLongParse(para, -1);
                        break;
                    case 7:
                        myForm.taskno = Tools.tryIntParse(para, -1);
                        break;
                    case 8:
                        myForm.orderBarcode = Tools.toStringCF(Tools.decodeB64b(para));
                        break;
                    case 9:
                        myForm.extendedDtBarcode = Tools.toStringCF(Tools.decodeB64b(para));
                        break;
                    case 10:
                        myForm.orderBarcodeStatus = Tools.tryIntParse(para, 0);
                        break;
                    case 11:
                        myForm.eTicketType = Constant.ETicketType.getTypeValue(Tools.tryIntParse(para, 0));
                        break;
                    case 12:
                        myForm.eTicketSig = Constant.ETicketSig.getTypeValue(Tools.tryIntParse(para, Constant.ETicketSig.getDefault().state));
                        break;
                    case 13:
                        myForm.isReceiverSign = Tools.tryBooleanParse(para, null);
                        break;
                }
            }
            myForm.hash = iPara[iPara.length - 1];
            if (!isNew)
            {
                onFormChanged();
                onFormUpdate(myForm, false, false);
            }
            setForm(myForm);

        }


        public void setOnFormChanged(onFormChangedListener pListener)
        {
            onFormChanged = pListener;
        }

        public void setOnFormUpdateListener(onFormUpdateListener pListener)
        {
            onFormUpdate = pListener;
        }

        /**
         * [0] is the Base64 id and [1] the data. For ids starting with "img_" the data is stored
         * as received, for all others it is decoded. An existing resource with the same id is
         * updated in place.
         */
        public void setRes(String[] iPara)
        {
            Resource res 		= getRes(Tools.decodeB64b(iPara[0]));
            if (res == null)
                res 			= new Resource("", "");
            for (int a = 0; a < iPara.length; a++)
            {
                String para 	= iPara[a];
                switch (a)
                {
                    case 0:
                        res.id 	= Tools.decodeB64b(para);
                        break;
                    case 1:
                        if ((res.id == null) || (!res.id.startsWith("img_")))
                            res.data = Tools.decodeB64b(para);
                        else
                            res.data = para;
                        break;
                }
            }
            setResource(res);
        }

        public void setResource(Resource pRes)
        {
            data.res.setRes(pRes);
        }

        /**
         * Changes only the in-memory flag and returns false for an unknown id. Nothing is saved
         * here.
         */
        public boolean setTransmitted(String pFormID, boolean pTransmitted)
        {
            Form form = getForm(pFormID);
            if (form == null)
                return false;

            form.transmitted = pTransmitted;
            return true;
        }

        /**
         * When the active task has positive order and task numbers, the forms of that task become
         * active and the previous active flags are cleared. If no form matches, the previously
         * active forms get their flag back. Then the list is sorted with Form.compareTo.
         */
        public void sortForms()
        {
            Tools.ServerTask st = MainActivity.da.getActTask();
            if ((st != null) && (st.taskno > 0 && (st.orderno > 0)))
            {
                ArrayList<Formulars.Form> delforms = new ArrayList<Formulars.Form>();
                boolean finded = false;
                for (Formulars.Form form : MainActivity.da.fm.data.forms)
                {
                    if (form.active)
                    {
                        delforms.add(form);
                        form.active = false;
                    }
                    if ((form.orderno == st.orderno) && (form.taskno == st.taskno))
                    {
                        form.active = true;
                        finded = true;
                    }
                }
                if (!finded)
                    for (Formulars.Form form : delforms)
                    {
                        form.active = true;
                    }
            }

            Collections.sort(data.forms, new Comparator<Form>()
            {
                @Override
                public int compare(Form paramT1, Form paramT2)
                {
                    return paramT1.compareTo(paramT2);
                }
            });
        }


        /**
         * Task-scoped defaults keyed by resource id, valid for the order and task stored in
         * actOrderno and actTaskno.
         */
        public Map<String, Resource> resDefault 		= new HashMap<String, Resource>();
        private long actOrderno 						= 0;
        private int actTaskno 							= 0;
        onFormChangedListener onFormChanged 			= null;
        onFormUpdateListener onFormUpdate 				= null;
        private Form bufForm 							= null;

        public FormData data = new FormData();

        public interface onFormChangedListener
        {
            public void onAvailableChecked();
        }

        public interface onFormUpdateListener
        {
            public void onFormUpdate(Form pForm, boolean pNew, boolean pDeleted);
        }
    }

    /**
     * Unit written to forms.dat: the list of forms plus the global resources used by
     * replaceString.
     */
    public static class FormData implements Serializable
    {
        private static final long serialVersionUID = 6355704344085300187L;
        public String hash = "";
        public ArrayList<Form> forms = new ArrayList<Form>();
        public ResourceList res = new ResourceList();
    }
}
