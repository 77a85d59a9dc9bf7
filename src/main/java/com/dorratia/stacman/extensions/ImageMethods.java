/*
 * Uploads an image on behalf of an access token. The image content is sent as a base64 string
 * parameter along with its name and MIME type. The request is handed to the client, which returns
 * a Future whose response is parsed as an ImageUpload.
 */
package com.dorratia.stacman.extensions;

import com.dorratia.stacman.ApiUrlBuilder;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;

import java.util.concurrent.Future;

public class ImageMethods {
    private StacManClient client;

    public ImageMethods(StacManClient forClient) {
        this.client = forClient;
    }

    public Future<StacManResponse<ImageUpload>> uploadImage(String access_token, String image_data_base64, String image_name, String image_mime_type) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/image/upload");
        ub.addParameter("access_token", access_token);
        ub.addParameter("image_data", image_data_base64);
        ub.addParameter("image_name", image_name);
        ub.addParameter("image_mime_type", image_mime_type);
        // createApiTask returns at once; the upload result is read through the Future.
        return client.<ImageUpload>createApiTask(Types.ImageUpload, ub, "/1/image/upload", true);
    }
}
