/*
 * One file part for HttpFilePostRequester: the filename sent in the header, the file whose bytes
 * are streamed, the form parameter name and the content type.
 */
package com.uq.utils.core.http.upload;

import java.io.File;

/**
 * 上传的文件：文件名、路径、表单参数名和内容类型（null 时为 application/octet-stream）
 */
public class FormFile {
    private String filname;
    private String filepath;
    private File file;
    private String parameterName;
    private String contentType;

    public FormFile(String filname, File file, String parameterName, String contentType) {
        // Delegates with the absolute path, then replaces the File built from that path with the
        // caller's own instance.
        this(filname, file.getAbsolutePath(), parameterName, contentType);
        this.file = file;
    }

    public FormFile(String filname, String filepath, String parameterName, String contentType) {
        this.filname = filname;
        this.filepath = filepath;
        this.file = new File(filepath);
        this.parameterName = parameterName;
        this.contentType = contentType == null ? "application/octet-stream" : contentType;
    }

    public String getFilname() {
        return filname;
    }

    public String getFilepath() {
        return filepath;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
