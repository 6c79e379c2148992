package com.wellerex.shoping.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BasePresenter<M, V> {
    public M mModel;
    public V mView;

    public abstract void onStart();

    public void setVM(M model, V view) {
        mModel = model;
        mView = view;
        onStart();
    }

    /**
     * Makes the presenter and model named by the type arguments of the view's base class and joins
     * them to the view; null when the view's class gives no type arguments.
     */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P create(Object view) {
        Type type = view.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        try {
            P presenter = ((Class<P>) args[0]).newInstance();
            presenter.setVM(((Class<?>) args[1]).newInstance(), view);
            return presenter;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
