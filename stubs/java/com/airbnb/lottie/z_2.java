// Stands in for Lottie's LottieListener (onResult).
package com.airbnb.lottie;

public interface z_2 {
    void a(Object result);
}
