// Stand-in for RxHttp's FormParam (RxHttp is not served): fields as a url-encoded form, or multipart once a file is added.
package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FormParam extends AbstractParam {

    private final List<Object[]> files = new ArrayList<>();

    public FormParam(String url, Method method) {
        super(url, method);
    }

    public FormParam addFile(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields) form.add(field[0], field[1]);
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields) multipart.addFormDataPart(field[0], field[1]);
        for (Object[] part : files) {
            File file = (File) part[1];
            String name = file.getName().toLowerCase();
            // Only png and jpeg names get an image type in this stub, where the library guesses
            // the type from any file name.
            String type = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            multipart.addFormDataPart((String) part[0], file.getName(), RequestBody.create(file, MediaType.get(type)));
        }
        return multipart.build();
    }
}
