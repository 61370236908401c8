// Stands in for Lottie's LottieTask (success listeners, failure listeners, result).
package com.airbnb.lottie;

import java.util.LinkedHashSet;
import java.util.Set;

public class d0_2 {
    public final Set a = new LinkedHashSet();
    public final Set b = new LinkedHashSet();
    public volatile b0_2 d;
}
