// Stand-in: the OPPO ad network's module, whose objects are the ads of agent OPPO.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.oppoads;

import com.prilevio.standin.StandInAd;

public class OppoAds extends StandInAd
{
}
