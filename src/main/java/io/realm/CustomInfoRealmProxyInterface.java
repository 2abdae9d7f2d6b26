/*
 * Accessor pairs for a CustomInfo record: type, title, content and id as scalars, plus metadata,
 * which holds a single CustomInfoMetaData object rather than a list.
 */
package io.realm;

public interface CustomInfoRealmProxyInterface {
    public String realmGet$type();
    public com.telratix.loopdandroid.model.CustomInfoMetaData realmGet$metadata();
    public String realmGet$title();
    public String realmGet$content();
    public void realmSet$type(String value);
    public void realmSet$metadata(com.telratix.loopdandroid.model.CustomInfoMetaData value);
    public void realmSet$title(String value);
    public void realmSet$content(String value);
    public long realmGet$id();
    public void realmSet$id(long value);
}
