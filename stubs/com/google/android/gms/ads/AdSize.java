// Stand-in for the Google Mobile Ads SDK: the banner sizes, each known by its name.
package com.google.android.gms.ads;

/**
 * An enum here, while the SDK's AdSize is a class whose sizes carry a width and height.
 */
public enum AdSize
{
	BANNER, LARGE_BANNER, MEDIUM_RECTANGLE, FULL_BANNER, LEADERBOARD, SMART_BANNER
}
