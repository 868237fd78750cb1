package yusi.struct.bean;

/**
 * Marker of the types that a struct parses its JSON answer into.
 */
public interface JavaBean {
}
