// Stand-in for the ad SDK's Ad type: no ad service can be reached here.
package com.facebook.ads;

public interface Ad {
}
