// Stand-in for the value type a Lottie static-value callback (LottieValueCallback) hands back for every frame.
package com.airbnb.lottie;

public class h0_2 {
}
