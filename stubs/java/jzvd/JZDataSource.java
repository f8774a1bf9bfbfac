/* Stand-in for the app's jzvd player module (not served): what is played, on top of the served
 * cn.jzvd data source. */
package jzvd;

public class JZDataSource extends cn.jzvd.JZDataSource {
    public final int type;

    public JZDataSource(String url, String title, int type) {
        super(url, title);
        this.type = type;
    }

    public String getUrl() {
        Object url = getCurrentUrl();
        return url == null ? null : url.toString();
    }
}
