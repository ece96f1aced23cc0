/*
 * Shows one bundled PDF chosen by a name passed in the launching intent, with a banner ad and a
 * preloaded interstitial ad. onCreate loads the banner, starts the interstitial request through
 * prepareAD, checks connectivity, then maps the intent's name to an asset file and hands it to the
 * PDF viewer. The interstitial field is shared with onBackPressed, which shows the ad if it has
 * finished loading and closes the activity only once that ad is dismissed. prepareAD has to run
 * before the first back press, because onBackPressed reads the field it sets.
 */
package com.torlevel.sscenglishbook;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class PDFOpener extends AppCompatActivity {

    /**
     * Banner view taken from the layout and loaded once in onCreate.
     */
    private AdView mAdView;
    /**
     * Renders the asset picked from the intent name, bound after the connectivity check.
     */
    PDFView myPDFViewer;
    /**
     * Created in prepareAD and read by onBackPressed, so it stays null until prepareAD has run.
     */
    private InterstitialAd mInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or the adView and pdfViewer
        // lookups find nothing.
        setContentView(R.layout.activity_pdfopener);
        // Initializes the Mobile Ads SDK with the app id before either ad request below is built.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Starts the interstitial request early so it has time to finish loading before the user
        // presses back.
        prepareAD();
        // getActiveNetworkInfo returns null when no network is active, which is why the null test
        // comes before isConnectedOrConnecting; a connection still being set up counts as online.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            Toast.makeText(this, "Internet Connected", Toast.LENGTH_SHORT).show();
        }
        else {
            // On the offline path the dialog only blocks the screen; onCreate keeps going and
            // still loads the PDF below, since the files come from the app's assets.
            AlertDialog.Builder builder = new AlertDialog.Builder(PDFOpener.this);
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // Not cancelable, so back or a tap outside cannot dismiss it; the only way out is
            // Close, which finishes the activity.
            builder.setCancelable(false);
            builder.setMessage("You Cannot Use This App Without Internet Connection.");
            builder.setTitle("Error");
            builder.show();
        }
        myPDFViewer=findViewById(R.id.pdfViewer);
        // The extra named pdfFileName picks the asset: "Example" loads 1.pdf and "SET n" loads
        // n.pdf for n from 71 to 133, so "SET 90" reaches fromAsset("90.pdf"). Every if below is
        // checked in turn, and since the names all differ at most one matches; a name that matches
        // none leaves the viewer empty.
        String pdfFileName=getIntent().getStringExtra("pdfFileName");
        if(pdfFileName.equals("Example")) {
            // Example is the only name that does not follow the "SET n" to n.pdf pattern.
            myPDFViewer.fromAsset("1.pdf").load();
        }

        if(pdfFileName.equals("SET 71")) {
            myPDFViewer.fromAsset("71.pdf").load();
        }

        if(pdfFileName.equals("SET 72")) {
            myPDFViewer.fromAsset("72.pdf").load();
        }
        if(pdfFileName.equals("SET 73")) {
            myPDFViewer.fromAsset("73.pdf").load();
        }
        if(pdfFileName.equals("SET 74")) {
            myPDFViewer.fromAsset("74.pdf").load();
        }
        if(pdfFileName.equals("SET 75")) {
            myPDFViewer.fromAsset("75.pdf").load();
        }
        if(pdfFileName.equals("SET 76")) {
            myPDFViewer.fromAsset("76.pdf").load();
        }
        if(pdfFileName.equals("SET 77")) {
            myPDFViewer.fromAsset("77.pdf").load();
        }
        if(pdfFileName.equals("SET 78")) {
            myPDFViewer.fromAsset("78.pdf").load();
        }
        if(pdfFileName.equals("SET 79")) {
            myPDFViewer.fromAsset("79.pdf").load();
        }
        if(pdfFileName.equals("SET 80")) {
            myPDFViewer.fromAsset("80.pdf").load();
        }

        if(pdfFileName.equals("SET 81")) {
            myPDFViewer.fromAsset("81.pdf").load();
        }

        if(pdfFileName.equals("SET 82")) {
            myPDFViewer.fromAsset("82.pdf").load();
        }
        if(pdfFileName.equals("SET 83")) {
            myPDFViewer.fromAsset("83.pdf").load();
        }
        if(pdfFileName.equals("SET 84")) {
            myPDFViewer.fromAsset("84.pdf").load();
        }
        if(pdfFileName.equals("SET 85")) {
            myPDFViewer.fromAsset("85.pdf").load();
        }
        if(pdfFileName.equals("SET 86")) {
            myPDFViewer.fromAsset("86.pdf").load();
        }

        if(pdfFileName.equals("SET 87")) {
            myPDFViewer.fromAsset("87.pdf").load();
        }
        if(pdfFileName.equals("SET 88")) {
            myPDFViewer.fromAsset("88.pdf").load();
        }
        if(pdfFileName.equals("SET 89")) {
            myPDFViewer.fromAsset("89.pdf").load();
        }
        if(pdfFileName.equals("SET 90")) {
            myPDFViewer.fromAsset("90.pdf").load();
        }
        if(pdfFileName.equals("SET 91")) {
            myPDFViewer.fromAsset("91.pdf").load();
        }
        if(pdfFileName.equals("SET 92")) {
            myPDFViewer.fromAsset("92.pdf").load();
        }

        if(pdfFileName.equals("SET 93")) {
            myPDFViewer.fromAsset("93.pdf").load();
        }
        if(pdfFileName.equals("SET 94")) {
            myPDFViewer.fromAsset("94.pdf").load();
        }
        if(pdfFileName.equals("SET 95")) {
            myPDFViewer.fromAsset("95.pdf").load();
        }
        if(pdfFileName.equals("SET 96")) {
            myPDFViewer.fromAsset("96.pdf").load();
        }
        if(pdfFileName.equals("SET 97")) {
            myPDFViewer.fromAsset("97.pdf").load();
        }
        if(pdfFileName.equals("SET 98")) {
            myPDFViewer.fromAsset("98.pdf").load();
        }
        if(pdfFileName.equals("SET 99")) {
            myPDFViewer.fromAsset("99.pdf").load();
        }
        // Three-digit sets keep the same pattern, so "SET 100" loads 100.pdf.
        if(pdfFileName.equals("SET 100")) {
            myPDFViewer.fromAsset("100.pdf").load();
        }
        if(pdfFileName.equals("SET 101")) {
            myPDFViewer.fromAsset("101.pdf").load();
        }
        if(pdfFileName.equals("SET 102")) {
            myPDFViewer.fromAsset("102.pdf").load();
        }
        if(pdfFileName.equals("SET 103")) {
            myPDFViewer.fromAsset("103.pdf").load();
        }

        if(pdfFileName.equals("SET 104")) {
            myPDFViewer.fromAsset("104.pdf").load();
        }
        if(pdfFileName.equals("SET 105")) {
            myPDFViewer.fromAsset("105.pdf").load();
        }
        if(pdfFileName.equals("SET 106")) {
            myPDFViewer.fromAsset("106.pdf").load();
        }
        if(pdfFileName.equals("SET 107")) {
            myPDFViewer.fromAsset("107.pdf").load();
        }
        if(pdfFileName.equals("SET 108")) {
            myPDFViewer.fromAsset("108.pdf").load();
        }
        if(pdfFileName.equals("SET 109")) {
            myPDFViewer.fromAsset("109.pdf").load();
        }
        if(pdfFileName.equals("SET 110")) {
            myPDFViewer.fromAsset("110.pdf").load();
        }
        if(pdfFileName.equals("SET 111")) {
            myPDFViewer.fromAsset("111.pdf").load();
        }
        if(pdfFileName.equals("SET 112")) {
            myPDFViewer.fromAsset("112.pdf").load();
        }
        if(pdfFileName.equals("SET 113")) {
            myPDFViewer.fromAsset("113.pdf").load();
        }
        if(pdfFileName.equals("SET 114")) {
            myPDFViewer.fromAsset("114.pdf").load();
        }

        if(pdfFileName.equals("SET 115")) {
            myPDFViewer.fromAsset("115.pdf").load();
        }
        if(pdfFileName.equals("SET 116")) {
            myPDFViewer.fromAsset("116.pdf").load();
        }
        if(pdfFileName.equals("SET 117")) {
            myPDFViewer.fromAsset("117.pdf").load();
        }
        if(pdfFileName.equals("SET 118")) {
            myPDFViewer.fromAsset("118.pdf").load();
        }
        if(pdfFileName.equals("SET 119")) {
            myPDFViewer.fromAsset("119.pdf").load();
        }
        if(pdfFileName.equals("SET 120")) {
            myPDFViewer.fromAsset("120.pdf").load();
        }
        if(pdfFileName.equals("SET 121")) {
            myPDFViewer.fromAsset("121.pdf").load();
        }
        if(pdfFileName.equals("SET 122")) {
            myPDFViewer.fromAsset("122.pdf").load();
        }
        if(pdfFileName.equals("SET 123")) {
            myPDFViewer.fromAsset("123.pdf").load();
        }
        if(pdfFileName.equals("SET 124")) {
            myPDFViewer.fromAsset("124.pdf").load();
        }
        if(pdfFileName.equals("SET 125")) {
            myPDFViewer.fromAsset("125.pdf").load();
        }

        if(pdfFileName.equals("SET 126")) {
            myPDFViewer.fromAsset("126.pdf").load();
        }

        if(pdfFileName.equals("SET 127")) {
            myPDFViewer.fromAsset("127.pdf").load();
        }
        if(pdfFileName.equals("SET 128")) {
            myPDFViewer.fromAsset("128.pdf").load();
        }

        if(pdfFileName.equals("SET 129")) {
            myPDFViewer.fromAsset("129.pdf").load();
        }
        if(pdfFileName.equals("SET 130")) {
            myPDFViewer.fromAsset("130.pdf").load();
        }
        if(pdfFileName.equals("SET 131")) {
            myPDFViewer.fromAsset("131.pdf").load();
        }
        if(pdfFileName.equals("SET 132")) {
            myPDFViewer.fromAsset("132.pdf").load();
        }

        if(pdfFileName.equals("SET 133")) {
            // Last mapped set; adding a set takes a new branch here plus a matching n.pdf in the
            // assets.
            myPDFViewer.fromAsset("133.pdf").load();
        }



    }



    /**
     * Builds a fresh interstitial and starts loading it, replacing any earlier one; it is called
     * only from onCreate, so one ad is requested per activity instance.
     */
    public void prepareAD(){
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd is called on the interstitial.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // isLoaded stays false while the request is pending or if it failed, and then back behaves
        // normally.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            // The listener is attached right after show, so the activity closes only when the user
            // dismisses the ad rather than on the back press itself.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Ends the activity directly, standing in for the back press that the ad
                    // consumed.
                    finish();
                }
            });
        }
        else{
            // Default back handling, which finishes this activity.
            super.onBackPressed();
        }

    }







}
