// Stand-in for the InMobi SDK, which no registry serves: no ad is ever had, so nothing is described.
package com.inmobi.ads;

public class AdMetaInfo {
}
