// Stand-in for Qualcomm gaiaclient's engine state (no registry serves the GAIA client library).
package engine;

public enum EngineState {
    STOPPED,
    STARTED
}
