package app.config;

/**
 * The length settings of a GAIA upgrade, as the connection listener sees them; the upgrade
 * controller holds an app.upload.UploadConfig (the chunk length wanted).
 */
public class LengthConfig {
}
