/*
 * Turns a contact picked from the address book into a phone number with two queries: the picked
 * URI gives the contact ID, then the phone data table is searched by that ID. Every missing piece,
 * from a null Intent to an empty cursor or a null number, ends in an empty string.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 通讯录：取选中联系人的电话号码。
 */
public class ContactsFactory {

    /**
     * data 为从通讯录选择联系人的返回；返回其第一个电话号码，没有时返回 ""。
     */
    public static String getContactPhone(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return "";
        }
        String contactId = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    contactId = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // No ID means the picked row was not found or the resolver returned no cursor.
        if (contactId == null) {
            return "";
        }
        String phone = "";
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
        if (phones != null) {
            try {
                if (phones.moveToFirst()) {
                    // When a contact has several numbers, only the first row returned is used; no
                    // sort order is given, so the provider decides which row comes first.
                    phone = phones.getString(0);
                }
            } finally {
                phones.close();
            }
        }
        return phone == null ? "" : phone;
    }
}
