package yusi.struct.bean;

/**
 * An answer that carries the server's return code and message.
 */
public class BaseBean implements JavaBean {
    /**
     * Held as text, so a return code is compared as a string.
     */
    public String returnCode;
    public String returnMsg;
}
