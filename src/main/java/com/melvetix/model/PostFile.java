/*
 * Serializable description of one uploaded file: form field name, file name, in-memory bytes,
 * local path and content type.
 */
package com.melvetix.model;

import java.io.Serializable;

public class PostFile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Used by the PostEntry overload that takes no content type.
     */
    public static final String CONTENT_TYPE_DEFALUT = "application/octet-stream";

    public String fromName = null;
    public String fileName = null;
    public byte[] data = null;
    public String filePath = null;
    public String contentType = null;

}
