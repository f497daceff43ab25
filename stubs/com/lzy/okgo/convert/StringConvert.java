// Stand-in for OkGo 3.x (com.lzy.okgo) on okhttp 3: only the members this app calls.
package com.lzy.okgo.convert;

/**
 * 响应体按字符串读取（未声明字符集时为 UTF-8）
 */
public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }
}
