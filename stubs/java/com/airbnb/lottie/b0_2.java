// Stands in for Lottie's LottieResult (value, exception).
package com.airbnb.lottie;

public class b0_2 {
    public Object a;
    public Throwable b;

    public b0_2(Object value, Throwable exception) {
        this.a = value;
        this.b = exception;
    }
}
