// Stand-in for the Mintegral SDK (no ad network here): identifies the ad unit a callback is about.
package com.mbridge.msdk.out

class MBridgeIds
