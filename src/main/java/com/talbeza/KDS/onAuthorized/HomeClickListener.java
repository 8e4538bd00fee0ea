/*
 * Handles clicks on home screen buttons by type. Type 0 posts a LogoutTask to the main thread, and
 * any other type opens a contact web page in a browser.
 */
package com.talbeza.KDS.onAuthorized;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.talbeza.KDS.R;

public final class HomeClickListener implements View.OnClickListener {

    public final int type;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view ) {
        switch( type ) {
            case 0:
                new Handler( Looper.getMainLooper() ).post( new LogoutTask( this, 10 ) );
                break;
            default:
                try {

                    String url = "https://vendor.example/cafe-pos/#contact";
                    Intent i = new Intent( Intent.ACTION_VIEW );
                    i.setData( Uri.parse( url ) );
                    // startActivity throws when no installed app handles the view intent, and the
                    // catch shows a toast instead of crashing.
                    activity.startActivity( i );
                } catch( Exception e ) {

                    Toast.makeText( activity.getApplicationContext(), activity.getResources().getString( R.string.no_web_browser ), Toast.LENGTH_LONG ).show( );
                }
                break;
        }
    }

}
