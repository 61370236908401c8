// Stands in for Lottie's LottieTask with its private state open (success listeners, failure listeners, result).
package com.airbnb.lottie;

import java.util.LinkedHashSet;
import java.util.Set;

public class d0_2 {
    public final Set<LottieListener> a = new LinkedHashSet<>();
    public final Set<LottieListener> b = new LinkedHashSet<>();
    public volatile LottieResult d;
}
