// Stand-in for the wheel picker's TimeFormatter (gzuliyujiang wheelpicker, not served by a registry).
package wheel;

public interface WheelProvider {
}
