package com.talrovio.android.framework.http.annotation;

import com.talrovio.android.framework.http.app.ParamsBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a RequestParams subclass: the builder turns host (a key of its server map, or the host
 * itself) and path into the request URI, and adds the params.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {

    String host();

    String path();

    Class<? extends ParamsBuilder> builder();
}
