/*
 * Shows a dialog that trades the user's stored points for a day, week or month without ads. The
 * points are read once when the dialog opens. Each button compares them with a cost read from a
 * string resource; if there are enough, it subtracts the cost, adds one unit of ad-free time,
 * marks ads removed and closes the dialog, and otherwise it shows a snackbar. When ads are already
 * removed, the prices and buttons are hidden and only the close image is left to use.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import it.fenvezo.Utils;

public class ClaimPriceDialogBox {

    /**
     * Returns 0 for any input Integer.parseInt rejects: null, "", "12a", or a number outside int
     * range. For example, "12" gives 12. A cost resource that fails to parse therefore counts as
     * 0, and any non-null points value passes the check.
     */
    public final int parseAmount(String s){
        int result = 0;
        try{
            result = Integer.parseInt(s);
        }catch(Exception e){}
        return result;
    }

    public void showClaimPriceDialog(Activity activity, SharedPreferences pref){
        final Dialog dialog = new Dialog(activity);
        final String points;

        dialog.setContentView(R.layout.claimprice);

        //  prendo i punti guadagnati fino a quel momento
        points = PreferenceHelper.getInstance().getPoints(pref);

        TextView day = dialog.findViewById(R.id.tv_day);
        TextView week = dialog.findViewById(R.id.tv_week);
        TextView month = dialog.findViewById(R.id.tv_month);

        AppCompatButton dayBtn = dialog.findViewById(R.id.btnAd_D);
        AppCompatButton weekBtn = dialog.findViewById(R.id.btnAd_W);
        AppCompatButton monthBtn = dialog.findViewById(R.id.btnAd_M);

        // The price text views are null-checked, but the three buttons are used directly and must
        // exist in the claimprice layout.
        if(!BillingFlow.getInstance().isAdsRemoved()) {

            if(day!=null)
                day.setText("\uD83D\uDCC5 "+activity.getString(R.string.remove_ads_price_day));
            if(week!=null)
                week.setText("\uD83D\uDCC5 "+activity.getString(R.string.remove_ads_price_week));
            if(month!=null)
                month.setText("\uD83D\uDCC6 "+activity.getString(R.string.remove_ads_price_month));

            dayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: points "120" and a day cost of "100" give 120 >= 100, so "100" is
                    // subtracted and "1" day is added; points "80" fall to the snackbar. The
                    // amounts reach PreferenceHelper as strings.
                    if (points!=null && parseAmount(points) >= parseAmount(activity.getString(R.string.day_gems))) {
                        PreferenceHelper.getInstance().subtractPoints(pref, activity.getString(R.string.day_gems));
                        PreferenceHelper.getInstance().addDaysToFreeAds(pref, "1");
                        BillingFlow.getInstance().setAdsRemoved(true);
                        dialog.dismiss();
                    } else v.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.makeSnackbar(v, v.getContext().getString(R.string.not_enough), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });

            weekBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (points!=null && parseAmount(points) >= parseAmount(activity.getString(R.string.week_gems))) {
                        PreferenceHelper.getInstance().subtractPoints(pref, activity.getString(R.string.week_gems));
                        PreferenceHelper.getInstance().addWeeksToFreeAds(pref, "1");
                        BillingFlow.getInstance().setAdsRemoved(true);
                        dialog.dismiss();
                    } else v.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.makeSnackbar(v, v.getContext().getString(R.string.not_enough), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });

            monthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (points!=null && parseAmount(points) >= parseAmount(activity.getString(R.string.month_gems))) {
                        PreferenceHelper.getInstance().subtractPoints(pref, activity.getString(R.string.month_gems));
                        PreferenceHelper.getInstance().addMonthsToFreeAds(pref, "1");
                        BillingFlow.getInstance().setAdsRemoved(true);
                        dialog.dismiss();
                    } else v.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.makeSnackbar(v, v.getContext().getString(R.string.not_enough), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
        }else{

            // se la pubblicità è già rimossa nascondiamo prezzi e pulsanti
            day.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            month.setVisibility(View.GONE);

            dayBtn.setVisibility(View.GONE);
            weekBtn.setVisibility(View.GONE);
            monthBtn.setVisibility(View.GONE);
        }



        dialog.show();

        // Closing through this image leaves the points and the ad state unchanged.
        final ImageView img=(ImageView)dialog.findViewById(R.id.imageViewClose);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }
}
