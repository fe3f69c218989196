package com.dalnonor.canyonflight;

/**
 * Calls the shared game code makes into platform code: ads, game-service sign-in, H and N score
 * and leaderboard calls, and app rating. Screens reach it through Main.adListener.
 */
public interface EFInterface {

	public void showAdsMC();
	public boolean getMobileCore();
	public void setDNumber(int dNumber);
	public int getDNumber();
	public void refreshAds();
	public void showAds();
	public void hideAds();
	public void yesAd();
	public void noAd();
	public boolean getAppNext();
	public void showOrLoadInterstital();
	public void girisYap();
	public void loginGPGS();
	public boolean getSignedIn();
	public void submitScoreH(int i);
	public void submitScoreN(int i);
	public void getLeaderboardH();
	public void getLeaderboardN();
	public boolean getLeaderboard();
	public void rateApp();
}
