package bririvio.newlife.model;

/**
 * Response of upImg; no caller reads its content.
 */
public class ImaBean {
}
