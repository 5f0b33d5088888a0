package com.talrovio.android.framework.http.annotation;

import com.talrovio.android.framework.http.app.ResponseParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a result class: the response body of a request whose callback expects this class is
 * handed to the named parser.
 */
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpResponse {

    Class<? extends ResponseParser> parser();
}
