/*
 * A stand-in for the phone's services: ads, sign-in, leaderboards and store rating are not
 * rebuilt on the desktop. Each call is only logged; there is no ad network, no sign-in and no
 * leaderboard, so the boolean getters answer false.
 */
package com.dalnonor.canyonflight.desktop;

import com.badlogic.gdx.Gdx;
import com.dalnonor.canyonflight.EFInterface;

/**
 * Each method only writes its name, plus any int argument, to the libGDX log. The one value kept
 * is the number given to setDNumber, which getDNumber returns, and it is 0 until that is first
 * called.
 */
public class PlatformStandIn implements EFInterface {

    private static final String TAG = "PlatformStandIn";

    private int dNumber;

    private void log(String message) {
        Gdx.app.log(TAG, message);
    }

    @Override
    public void showAdsMC() {
        log("showAdsMC");
    }

    @Override
    public boolean getMobileCore() {
        log("getMobileCore");
        return false;
    }

    @Override
    public void setDNumber(int dNumber) {
        log("setDNumber " + dNumber);
        this.dNumber = dNumber;
    }

    @Override
    public int getDNumber() {
        log("getDNumber");
        return dNumber;
    }

    @Override
    public void refreshAds() {
        log("refreshAds");
    }

    @Override
    public void showAds() {
        log("showAds");
    }

    @Override
    public void hideAds() {
        log("hideAds");
    }

    @Override
    public void yesAd() {
        log("yesAd");
    }

    @Override
    public void noAd() {
        log("noAd");
    }

    @Override
    public boolean getAppNext() {
        log("getAppNext");
        return false;
    }

    @Override
    public void showOrLoadInterstital() {
        log("showOrLoadInterstital");
    }

    @Override
    public void girisYap() {
        log("girisYap");
    }

    @Override
    public void loginGPGS() {
        log("loginGPGS");
    }

    @Override
    public boolean getSignedIn() {
        log("getSignedIn");
        return false;
    }

    @Override
    public void submitScoreH(int i) {
        log("submitScoreH " + i);
    }

    @Override
    public void submitScoreN(int i) {
        log("submitScoreN " + i);
    }

    @Override
    public void getLeaderboardH() {
        log("getLeaderboardH");
    }

    @Override
    public void getLeaderboardN() {
        log("getLeaderboardN");
    }

    @Override
    public boolean getLeaderboard() {
        log("getLeaderboard");
        return false;
    }

    @Override
    public void rateApp() {
        log("rateApp");
    }
}
