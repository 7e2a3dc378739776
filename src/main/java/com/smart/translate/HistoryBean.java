/*
 * A persisted history row with source text, target text and a star flag, stored through the
 * LitePal base class. id has only a getter and star only a setter, so starred rows are found by
 * querying the star column directly.
 */
package com.smart.translate;

import org.litepal.crud.DataSupport;

public class HistoryBean extends DataSupport {

    private long id;
    private String source;
    private String target;
    private boolean star;

    public long getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
