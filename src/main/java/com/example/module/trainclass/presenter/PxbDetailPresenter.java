/*
 * Relays each page request to a PxbDataSource and turns each result into a View call. Every method
 * wraps the request in an anonymous callback that calls the matching success method on the view,
 * while each error is passed to view.onError with its type and message unchanged. The presenter
 * keeps no state of its own apart from the view and the data source, so repeated or overlapping
 * requests each report back on their own.
 */
package com.example.module.trainclass.presenter;

import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.contract.PxbDetailContract;
import com.example.module.trainclass.listener.PxbInterface;
import com.example.module.trainclass.source.PxbDataSource;

import java.util.List;

/**
 * 把 PxbDataSource 的结果交给详情页；所有错误都走 view.onError(type, message)。
 */
public class PxbDetailPresenter implements PxbDetailContract.Presenter {
    /**
     * The page that receives every result, set once in the constructor.
     */
    private PxbDetailContract.View view;
    /**
     * Created in the constructor, so each presenter has its own data source.
     */
    private PxbDataSource dataSource;

    public PxbDetailPresenter(PxbDetailContract.View view) {
        this.view = view;
        this.dataSource = new PxbDataSource();
        // Runs last, after both fields are set, so the view can start calling the presenter as
        // soon as it receives it.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // 数据由页面在 onResume 中请求
    }

    @Override
    public void getPxbDetailInfo(int pxbId) {
        // One request per call; the PxbInfo is handed to the view as delivered.
        dataSource.getPxbDetailInfo(pxbId, new PxbInterface.LoadPxbDetailCallBack() {
            @Override
            public void loadDetailsInfoSuccess(PxbInfo pxbInfo) {
                view.loadDetailsInfoSuccess(pxbInfo);
            }

            @Override
            public void loadDetailsInfoError(int type, String message) {
                // The numeric type from the data source becomes the code argument of onError.
                view.onError(type, message);
            }
        });
    }

    @Override
    public void getSignListInfo(int pxbId, boolean isToday, int page, int rows) {
        // page and rows are forwarded unchanged; each page of results goes to the view on its own,
        // and the view decides whether to append or replace.
        dataSource.getSignListInfo(pxbId, isToday, page, rows, new PxbInterface.LoadSignInfoCallBack() {
            @Override
            public void loadSignInfoSuccess(List<SignData> signDatas) {
                view.loadSignInfoSuccess(signDatas);
            }

            @Override
            public void loadSignInfoError(int type, String message) {
                view.onError(type, message);
            }
        });
    }

    @Override
    public void onStudentUp(int pxbId) {
        // Joins the class; success carries no data, so the view has to refresh or update Status
        // itself.
        dataSource.onStudentUp(pxbId, new PxbInterface.OnStudentUpCallBack() {
            @Override
            public void onStudentUpSuccess() {
                view.onStudentUpSuccess();
            }

            @Override
            public void onStudentUpError(int type, String message) {
                view.onError(type, message);
            }
        });
    }

    @Override
    public void onStudentDown(int pxbId) {
        // The leaving counterpart of onStudentUp, with the same callback shape and error handling.
        dataSource.onStudentDown(pxbId, new PxbInterface.OnStudentDownCallBack() {
            @Override
            public void onStudentDownSuccess() {
                view.onStudentDownSuccess();
            }

            @Override
            public void onStudentDownError(int type, String message) {
                view.onError(type, message);
            }
        });
    }

    @Override
    public void onSign(int pxbId, String signTyp, double longitude, double latitude, String address) {
        // signTyp, coordinates and address are forwarded without checks, so the caller must supply
        // the session type and location it wants recorded.
        dataSource.onSign(pxbId, signTyp, longitude, latitude, address, new PxbInterface.OnSignCallBack() {
            @Override
            public void onSignSuccess() {
                view.onSignSuccess();
            }

            @Override
            public void onSignError(int type, String message) {
                view.onError(type, message);
            }
        });
    }
}
