/*
 * Wraps Retrofit's RxJava 2 call adapter so that Observable and Completable requests turn
 * StackExchange HTTP 400 responses into typed errors. get asks the stock RxJava2CallAdapterFactory
 * for an adapter and hands it to RxJavaCallAdapterWrapper. The wrapper's adapt lets that adapter
 * build the stream, then attaches onErrorResumeNext with handleObservableError or
 * handleCompletableError. Those handlers parse the 400 error body into StackAPIError with the
 * shared Gson and re-emit it inside StackAPIThrowable, while other errors pass through unchanged.
 */
package com.dorratia.stackoverflow;

import com.google.gson.Gson;
import com.dorratia.stackoverflow.api.StackAPIError;
import com.dorratia.stackoverflow.api.StackAPIThrowable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit {@link retrofit2.CallAdapter.Factory} that deals with the StackExchange
 * API Errors. HTTP exception with code 400 are StackExchange API Errors, so these
 * will get converted in the {@link StackAPIError} when possible.
 */
public class RxJavaApiErrorAwareCallAdapterFactory extends CallAdapter.Factory {

    private Gson gson;
    /**
     * The stock factory, built once per instance; matching the service method's return type is
     * left entirely to it.
     */
    private RxJava2CallAdapterFactory original;

    public RxJavaApiErrorAwareCallAdapterFactory(Gson gson) {
        this.gson = gson;
        original = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create(Gson gson) {
        return new RxJavaApiErrorAwareCallAdapterFactory(gson);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The unchecked cast lets the wrapper hold the delegate's result as a plain Object,
        // because adapt checks its runtime type itself.
        return new RxJavaCallAdapterWrapper<>(gson, (CallAdapter<Object, Object>) original.get(returnType, annotations, retrofit));
    }


    static class RxJavaCallAdapterWrapper<R> implements CallAdapter<R, Object> {

        private Gson gson;
        private CallAdapter<R, Object> wrapped;

        RxJavaCallAdapterWrapper(Gson gson, CallAdapter<R, Object> wrapped) {
            this.gson = gson;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            // Delegating keeps the body type the converter parses the same as the stock adapter
            // expects.
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call call) {

            // The stock adapter builds the stream first, so the type check below runs on each
            // request rather than when the factory is asked.
            Object wrappedCall = wrapped.adapt(call);
            Object o;

            if (wrappedCall instanceof Observable) {
                // The cast selects the Function overload; without it the lambda is ambiguous with
                // the ObservableSource overload of onErrorResumeNext.
                o = ((Observable) wrappedCall)
                        .onErrorResumeNext((Function<Throwable, Observable<?>>) throwable -> handleObservableError(throwable));
            } else if (wrappedCall instanceof Completable) {
                o = ((Completable) wrappedCall)
                        .onErrorResumeNext(throwable -> handleCompletableError(throwable));
            } else {
                //we only support Observable and Completable
                throw new IllegalArgumentException("RxJavaCallAdapterWrapper doesn't know how to wrap this response type");
            }

            return o;
        }

        final Observable<?> handleObservableError(Throwable throwable) {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // Only status 400 is parsed; for example a 404 HttpException or an IOException
                // reaches the last line and is re-emitted as is.
                if (httpException.code() == 400) {
                    // Here we convert the HTTPExeption into the SO API error:
                    Response<?> response = httpException.response();
                    // A 400 with no error body also falls through to the unchanged error.
                    if (response.errorBody() != null) {
                        // The body is read as a character stream straight into StackAPIError, and
                        // the original exception is passed along with it.
                        StackAPIError error = gson.fromJson(response.errorBody().charStream(), StackAPIError.class);
                        return Observable.error(new StackAPIThrowable(throwable, error));
                    }
                }
            }
            return Observable.error(throwable);
        }

        /**
         * Same conversion as handleObservableError, but the result is wrapped in
         * Completable.error.
         */
        final Completable handleCompletableError(Throwable throwable) {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                if (httpException.code() == 400) {
                    // Here we convert the HTTPExeption into the SO API error:
                    Response<?> response = httpException.response();
                    if (response.errorBody() != null) {
                        StackAPIError error = gson.fromJson(response.errorBody().charStream(), StackAPIError.class);
                        return Completable.error(new StackAPIThrowable(throwable, error));
                    }
                }
            }

            return Completable.error(throwable);
        }
    }
}
