/*
 * Process-wide wrapper around the default SharedPreferences that keeps user and store values such
 * as token, uid, storeId, nick and head under fixed string keys. getInstance creates one shared
 * object on first use, and init must run with a Context before any write. Getters fall back to
 * defaults while preferences is null, but setters and clear methods use editor directly and throw
 * NullPointerException until init. Every write commits at once, and the clear methods store an
 * empty string instead of removing the key.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {
    public static PrefsManager instance;
    public SharedPreferences preferences;
    public android.content.SharedPreferences.Editor editor;

    public PrefsManager() {
    }

    /**
     * Creates the shared object on first call. It holds no preferences until init is called.
     */
    public static PrefsManager getInstance() {
        if ( instance == null ) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public void clearNick() {
        editor.putString( "nick", "" );
        editor.commit();
    }

    public void clearToken() {
        editor.putString( "token", "" );
        editor.commit();
    }

    public void clearStoreId() {
        editor.putString( "storeId", "" );
        editor.commit();
    }

    public void clearPhone() {
        editor.putString( "phone", "" );
        editor.commit();
    }

    /** The seller's name and head picture. */
    public void clearSalerInfo() {
        editor.putString( "nick", "" );
        editor.putString( "head", "" );
        editor.commit();
    }

    public void clearUid() {
        editor.putString( "uid", "" );
        editor.commit();
    }

    public Boolean getBoolean( String key, Boolean defaultValue ) {
        if ( preferences == null ) {
            return defaultValue;
        }
        return preferences.getBoolean( key, defaultValue );
    }

    public String getNick() {
        if ( preferences == null ) {
            return "";
        }
        return preferences.getString( "nick", "" );
    }

    public String getString( String key ) {
        if ( preferences == null ) {
            return "";
        }
        return preferences.getString( key, "" );
    }

    /**
     * Unlike the other getters, this returns null rather than "" before init, so callers must
     * handle both null and empty.
     */
    public String getStoreId() {
        if ( preferences == null ) {
            return null;
        }
        return preferences.getString( "storeId", "" );
    }

    public String getToken() {
        if ( preferences == null ) {
            return "";
        }
        return preferences.getString( "token", "" );
    }

    public String getUid() {
        if ( preferences == null ) {
            return "";
        }
        return preferences.getString( "uid", "" );
    }

    public String getHead() {
        if ( preferences == null ) {
            return "";
        }
        return preferences.getString( "head", "" );
    }

    public void init( Context context ) {
        // One editor is kept and reused for all writes. Calling init again replaces both fields.
        preferences = PreferenceManager.getDefaultSharedPreferences( context );
        editor = preferences.edit();
    }

    /**
     * A null b fails when it is unboxed for the editor.
     */
    public void putBoolean( String key, Boolean b ) {
        editor.putBoolean( key, b );
        editor.commit();
    }

    public void putString( String key, String value ) {
        // A null value is ignored and leaves the old value stored. Storing "" is the way to blank
        // a key here.
        if ( value == null ) {
            return;
        }
        editor.putString( key, value );
        editor.commit();
    }

    /**
     * Unlike putString, null is passed through, and SharedPreferences treats a null string put as
     * removing the key.
     */
    public void setNick( String nick ) {
        editor.putString( "nick", nick );
        editor.commit();
    }

    public void setStoreId( String storeId ) {
        editor.putString( "storeId", storeId );
        editor.commit();
    }

    public void setToken( String token ) {
        editor.putString( "token", token );
        editor.commit();
    }

    public void setUid( String uid ) {
        editor.putString( "uid", uid );
        editor.commit();
    }
}
