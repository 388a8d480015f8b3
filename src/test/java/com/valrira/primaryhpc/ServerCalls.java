package com.valrira.primaryhpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.Store;

/** A test's own calls on the backend replacement, as the user's app would make them. */
final class ServerCalls {
    private ServerCalls() {
    }

    /** GET or POST (form body) path?query for the user; returns the reply's JSON text */
    static String call(BackendServer server, Store.User u, String method, String pathAndQuery, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("token", u.token);
            c.setRequestProperty("csrf-token", server.store.newCsrf());
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** answers a video's question as the exercise screen submits it */
    static String answer(BackendServer server, Store.User u, int qid, String choice) {
        return call(server, u, "POST", "questions/submit_answer", "id=" + qid + "&answer=" + choice + "&timelen=12");
    }
}
