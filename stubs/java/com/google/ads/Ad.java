// Stand-in for the ad service's com.google.ads.Ad, which no registry serves: an ad the listener is told about.
package com.google.ads;

public interface Ad {
}
