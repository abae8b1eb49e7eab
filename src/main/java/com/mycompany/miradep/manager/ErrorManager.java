package com.mycompany.miradep.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.mycompany.miradep.R;

import retrofit.RetrofitError;

/**
 * Error dialogs shared by the screens.
 */
public class ErrorManager {
      /**
       * Turns "A;B" into <p style="text-align:center">A<br>B</p>: the substring drops the last
       * "<br>". Trailing empty parts are lost by split, and a null text throws.
       */
      public static String strToHtmlstr(final String text) {
          String[] lines = text.split(";");
          String newstr= "<p style=\"text-align:center\">";
              for (String line : lines){
                  newstr+= line + "<br>";
              }
              newstr = newstr.substring(0, newstr.length() - 4);
              newstr+= "</p>";
              return newstr;
        }
        /**
         * Displays a dialog saying an error has ocurred.
         * @param context the context to put this dialog in
         * @param text text to be shown. Do not format the text in HTML.
         */
        public static void showNohtmlError(final Context context, final String text) {
            Button b=  new AlertDialog.Builder(context, R.style.TranslucentDialog)
                    .setTitle("")
                    .setMessage(text)
                    .setPositiveButton(context.getString(R.string.dialog_accept), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show()
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            // Gives the accept button initial focus for key navigation.
            b.requestFocus();
        }

        /**
         * Displays a RetroFit error
         * @param context the context to put this dialog in
         * @param error the RetrofitError from the service
         */
        public static void showRetrofitError(final Context context, final RetrofitError error) {
            // Timeouts and connection failures come as NETWORK; HTTP and conversion errors get the
            // generic message, and anything thrown here shows the unknown-error text.
            try {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    showNohtmlError(context, context.getString(R.string.error_network_connection));
                } else {
                    showNohtmlError(context, context.getString(R.string.service_unavailable));
                }
            } catch (Exception e) {
                showNohtmlError(context, context.getString(R.string.error_unknown));
            }
        }
}
