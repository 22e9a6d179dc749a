package com.solrolin.bundlegenerator;

/**
 * One row of the Applications table: a Java source and the App Code of the project it belongs to.
 */
public class InformationBean {

    private String appCode;
    private String filePath;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
