/*
 * Response payload holding the upload token string, which FileDataManager reads when the token
 * request succeeds.
 */
package com.uu.foundation.file_transport.model.http.response;

public class FileTokenResponse {

    /**
     * qiniu_token : <QINIU_UPLOAD_TOKEN>
     */

    private String qiniu_token;

    public String getQiniu_token() {
        return qiniu_token;
    }

    public void setQiniu_token(String qiniu_token) {
        this.qiniu_token = qiniu_token;
    }
}
