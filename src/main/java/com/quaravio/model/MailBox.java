/*
 * Keeps the current user's mail list, with the latest loaded mails at the front, backed by
 * MailDatabase. switchUser must run first to set the user key and load the stored mails. loadMails
 * then puts new server mails at the front, caps the list at 100, saves the new mails, prunes the
 * store and returns the notification tags those mails raise. The remaining methods read the
 * in-memory list: lookups by type, a text preview of the first few entries, and battle records
 * rebuilt from type 18 and 19 mails of the last day.
 */
package com.quaravio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.request.InvalidMailTypeException;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.MailDatabase;

public final class MailBox {
    /**
     * The same list object is handed out by getMails, so outside changes affect every lookup here.
     */
    private List mails = new ArrayList();
    private MailDatabase mailStore;
    private String userKey;

    public MailBox(Context context) {
        mailStore = MailDatabase.getInstance(context);
    }
    
    /**
     * Returns the first match in list order, which is the front-most mail of that type, or null
     * when none matches.
     */
    private Mail findMailByType(int type) {
        for (Iterator iter = mails.iterator(); iter.hasNext();) {
            Mail mail = (Mail) iter.next();
            if (mail.getType() == type) {
                return mail;
            }
        }
        return null;
    }

    public Mail getTypeFiveMail() {
        return findMailByType(5);
    }
    
    public Mail getTypeThirteenMail() {
        return findMailByType(13);
    }
    
    /**
     * Collects every matching mail in list order, and returns an empty list when none match.
     */
    public ArrayList getTypeTwoMails() {
        ArrayList tmails = new ArrayList();
        for (Iterator iter = mails.iterator(); iter.hasNext();) {
            Mail mail = (Mail) iter.next();
            if (mail.getType() == 2) {
                tmails.add(mail);
            }
        }
        return tmails;
    }
    
    public ArrayList getTypeTwentyFiveMails(){
        ArrayList ftmails = new ArrayList();
        for (Iterator iter = mails.iterator(); iter.hasNext();) {
            Mail mail = (Mail) iter.next();
            if (mail.getType() == 25) {
                ftmails.add(mail);
            }
        }
        return ftmails;
    }
    
    public String buildPreview(Context c) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        // i counts every mail visited, including skipped types 13 and 14, so at most six are
        // examined: if two of the first six are type 13, only four previews are appended.
        for (Iterator iter = mails.iterator(); iter.hasNext() && i < 6;i++) {
            Mail obj = (Mail) iter.next();
            if (obj.getType() != 13 && obj.getType() != 14) {
                // Each preview is followed by four tabs, the last one included.
                sb.append(obj.buildPreview(c) + "\t\t\t\t");
            }
        }
        return sb.toString();
    }
    
    public ArrayList collectBattles(PlayerProfile pp,long currentTime) {
        ArrayList battles = new ArrayList();
        
        /**
         * only show the last 24 hours; one day is 86400000 milliseconds.
         */
        long fullTime = currentTime - 86400000;
        
        /**
         * max record count is 100.
         */
        int count = 0;  
        int max = 100;  
        
        Fighter player = new Fighter(pp);
        // count rises only for battles actually added, so malformed mails do not use up the cap of
        // 100.
        for (Iterator iter = mails.iterator(); iter.hasNext() && count < max;) {
            Mail m = (Mail) iter.next();
            
            /**
             * get battles in last 24 hours. because mails is ordered.
             */
            if (m.getDate() < fullTime) {
                break;
            }
                             
            if (m.getType() == 18 || m.getType() == 19) {
                // The params hold, in order, opponent key, name, battle id, skin and a flag where
                // 1 means won: ["k","n",7,2,1] gives battle 7, won, against a fighter with skin 2.
                JSONArray p = m.getParamArray();
                try {
                    String key = p.getString(0);
                    String name = p.getString(1);
                    long id = p.getLong(2);
                    int skin = p.getInt(3);
                    boolean won = (p.getInt(4) == 1);
                    Fighter opponent = new Fighter(key, name, skin, pp);
                    // Every battle shares the single Fighter built from pp as its attacker.
                    battles.add(new Battle(id, player, opponent, won));                  
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue; // Information is malformated.
                }

                ++count;
            }
        }
        return battles;
    }

    public HashSet loadMails(JSONArray result) throws JSONException {
        HashSet msgnotis = new HashSet();
        int count = result.length();
        LinkedList loadedMails = new LinkedList();
        // Loads mails and collects the notification tags they raise.
        for (int i = 0; i < count; i++) {
            JSONObject obj = result.getJSONObject(i);
            try {             
                Mail newmail = new Mail(obj);
                // addFirst reverses the array: result [A, B, C] becomes [C, B, A], and that block
                // is then placed before the existing mails.
                loadedMails.addFirst(newmail);
                switch (newmail.getType()) {               
                case 5:
                    msgnotis.add(11);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 15:
                case 29:
                case 30:
                    msgnotis.add(9);
                    break;
                case 11:
                    msgnotis.add(15);
                    break;
                case 13:
                    msgnotis.add(14);
                    break;
                case 14:
                    // The payload decides which tag this mail raises.
                    if (new MailPayload(newmail.getParams().replace("[\"", "").replace("\"]", "")).getCategory() == 1) {
                        msgnotis.add(153);
                        break;
                    }
                    msgnotis.add(13);
                    break;
                case 18:
                case 20:
                    msgnotis.add(30);
                    break;
                case 22:
                case 23:
                case 24:
                    // Types 22 to 24 raise no tag; they send param 3, the guild name, back to the server. A
                    // JSONException here aborts the whole load.
                    ServerRequests.getInstance().sendGroupName(newmail.getParamArray().getString(3));
                    break;
                case 31:
                    msgnotis.add(42);
                    break;
                case 32:
                case 33:
                case 34:
                    msgnotis.add(49);
                    break;
                case 35:
                case 36:
                    msgnotis.add(45);
                    break;
                default:
                    break;
                }

                // Every new mail also raises the general tag.
                msgnotis.add(12);
            } catch (InvalidMailTypeException e) {
                e.printStackTrace();
            }
        }
        mails.addAll(0, loadedMails);
        if (mails.size() > 100) {
            // Entries beyond the cap are dropped from the list itself.
            mails.subList(100, mails.size()).clear();
        }
        // Only the newly loaded mails are saved, under userKey, which stays null until switchUser
        // has set it.
        mailStore.saveMessages(loadedMails, userKey);
        mailStore.deleteOldMessages(userKey);

        return msgnotis;
    }

    public void switchUser(String userKey) {
        // A null key, or the key that is already active, leaves the list as it is. Otherwise the
        // in-memory list is replaced with the new user's stored mails.
        if (userKey != null && !userKey.equals(this.userKey)) {
            this.userKey = userKey;
            mails.clear();
            mails.addAll(mailStore.getMessages(this.userKey));
        }
    }

    public List getMails() {
        return mails;
    }
}
