/*
 * Runs the home screen: a link banner, a special-topic banner, a credit notice, a grid of
 * shortcuts and a tabbed course list. initViews finds the views, creates the presenter and
 * attaches listeners, and loadDatas relies on that setup when it starts the top-level refresh.
 * Each refresh asks the presenter for both banners and for the course list that matches the
 * selected tab. The HomeContract.View callbacks fill the banners, put a new adapter on the list
 * and stop the spinners. xTabPosition and lastTabPosition are shared between the tab listener, the
 * refresh listener and the callbacks, and the login state in the User singleton gates most
 * navigation.
 */
package com.example.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.adapter.CourseListAdapter;
import com.example.module.common.adapter.MyCourseListAdapter;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.easyrecycleview.swipe.SwipeRefreshLayout;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollGridView;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module.home.adapter.HomeFunctionAdapter;
import com.example.module.home.contract.HomeContract;
import com.example.module.home.data.bean.HomeFunction;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.SpecialListBean;
import com.example.module.home.presenter.HomePresenter;
import com.example.module.home.widget.BannerIndicator;
import com.example.module.main.MyClickSpan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing HomeContract.View lets the HomePresenter built in initPresenter report each
 * request's result back through the load*Success and load*Error methods below.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View {
    private XBanner homeBanner;
    private TextView homeNoticeTv;
    private NoScrollGridView homeFunctionGv;
    private TextView homeCouresSpecialMoreTV;
    private XBanner homeCouresSpecialBanner;
    private BannerIndicator bannerIndicator;
    private XTabLayout homeCourseTypeTL;
    private TextView homeCourseTypeTv;
    private SwipeRefreshLayout homeCourseSRL;
    private RecyclerView homeCourseTypeRV;
    private SmartRefreshLayout homeSRL;
    private RelativeLayout personNoticeRl;
    private RelativeLayout homeMessageRL;

    /**
     * This is assigned only in initPresenter, which runs inside initViews, so every listener that
     * calls it must be attached after that point.
     */
    private HomeContract.Presenter presenter;
    /**
     * This list is replaced on each successful special-list load, and the special banner's click
     * handler indexes it by banner position, so its order must match the data handed to
     * setBannerData.
     */
    private List<SpecialListBean> specialListBeanList;
    /**
     * This list is rebuilt by loadBannerSuccess and read by position in the home banner click
     * handler. Its type field picks the navigation target.
     */
    private List<LinkBean> linkBeanList;
    private List<HomeFunction> homeFunctionList;
    /**
     * The order here fixes tab indices 0 to 3, which both onTabSelected and the refresh listener
     * map to presenter queries.
     */
    private List<String> titleList;
    /**
     * Every request asks for the first page of eight rows. No code here advances PAGE, so a
     * refresh replaces the list rather than appending to it.
     */
    private String PAGE = "1";
    private String ROWS = "8";
    private String ISAPPHOME = "true";
    /**
     * The field is declared as RecyclerArrayAdapter so it can hold either a CourseListAdapter or a
     * MyCourseListAdapter. It is reassigned on every successful list load.
     */
    private RecyclerArrayAdapter courseListAdapter;

    /**
     * This is set in onTabSelected before that tab's request goes out, and the pull-to-refresh
     * listener reads it to repeat the same query.
     */
    private int xTabPosition = 0;
    /**
     * This is updated only in the three list-success callbacks, so it lags xTabPosition while a
     * request is in flight. For example, with tab 0 loaded, choosing tab 3 and getting a
     * my-courses error reselects tab 0.
     */
    private int lastTabPosition = 0; //刷新课程列表页面 出现错误 回退的xtab位置

    private HomeFunctionAdapter homeFunctionAdapter;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment instance stays registered until onDestroy, and onCreateView can run again
        // when its view is recreated. EventBus throws if an already registered subscriber
        // registers again, so this guard is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    @Override
    public void initViews() {
        // getView() is non-null only after onCreateView has returned, so initViews must be called
        // after the view exists.
        personNoticeRl = getView().findViewById(R.id.personNoticeRl);
        homeMessageRL=getView().findViewById(R.id.homeMessageRL);
        homeSRL = getView().findViewById(R.id.homeSRL);
        homeBanner = getView().findViewById(R.id.homeBanner);
        homeNoticeTv = getView().findViewById(R.id.homeNoticeTv);
        homeFunctionGv = getView().findViewById(R.id.homeFunctionGv);
        homeCouresSpecialMoreTV = getView().findViewById(R.id.homeCouresSpecialMoreTV);
        homeCouresSpecialBanner = getView().findViewById(R.id.homeCouresSpecialBanner);
        bannerIndicator = getView().findViewById(R.id.bannerIndicator);
        homeCourseTypeTL = getView().findViewById(R.id.homeCourseTypeTL);
        homeCourseTypeTv = getView().findViewById(R.id.homeCourseTypeTv);
        homeCourseSRL = getView().findViewById(R.id.homeCourseSRL);
        // The pull gesture is disabled here because the gesture belongs to homeSRL. This layout
        // only shows a spinner, driven by setRefreshing in the tab listener and in the list
        // callbacks.
        homeCourseSRL.setEnabled(false);
        homeCourseSRL.setColorSchemeResources(
                R.color.colorPrimary);
        homeCourseTypeRV = getView().findViewById(R.id.homeCourseTypeRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        homeCourseTypeRV.setLayoutManager(layoutManager);
        homeCourseTypeRV.setHasFixedSize(true);
        // Nested scrolling is off so the list does not dispatch its own nested scroll to parents.
        // Auto-measure lets the layout manager size the view from its items.
        homeCourseTypeRV.setNestedScrollingEnabled(false);
        // An empty adapter is attached up front so the RecyclerView has one before the first list
        // callback swaps in a new adapter.
        courseListAdapter = new CourseListAdapter(getActivity());
        homeCourseTypeRV.setAdapter(courseListAdapter);
        initPresenter();
        initFunction();
        // initCourseTab selects tab 0 before initListener attaches the tab listener, so no course
        // request starts here. The first list request comes from the refresh listener, which reads
        // xTabPosition as 0.
        initCourseTab();
        initListener();

    }

    private void initPresenter() {
        presenter = new HomePresenter(this);
    }

    @Override
    public void loadDatas() {
        // autoRefresh plays the refresh animation and calls the OnRefreshListener set in
        // initListener, which issues all the home requests. The two calls after it only install
        // the per-item image loaders for the banners.
        homeSRL.autoRefresh();
        initHomeBanner();
        initSpecialBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play restarts on each resume and is paired with stopAutoPlay in onStop, so the
        // banners do not scroll while the screen is stopped.
        homeBanner.startAutoPlay();
        homeCouresSpecialBanner.startAutoPlay();
        //用户等级  个人信息
        loadPersonNotice();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than onDestroyView, which matches the guard in
        // onCreateView that skips a second registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any UserInfo posted on the default EventBus is delivered here on the main thread. The
     * payload is ignored, and the notice is rebuilt from the User singleton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGrade(UserInfo userInfo) {
        loadPersonNotice();
    }

    /**
     * The text is built as name, network credit and off-job credit, and a credit with no "." gets
     * ".0" added. For example, username "A", total credit "12" and a null training credit give
     * "A，网络培训学分：12.0，脱产培训学分：0.0". The row is hidden when the user is logged out or has no account.
     */
    private void loadPersonNotice() {
        if (User.getInstance().isLogin()) {
            if (User.getInstance().getUserAccount() != null) {
                String textOne = "";
                if (User.getInstance().getUsername() != null) {
                    textOne += User.getInstance().getUsername() + "，";
                }
                textOne += "网络培训学分：";
                if (User.getInstance().getTotalCredit() == null) {
                    textOne += "0.0";
                } else {
                    textOne += User.getInstance().getTotalCredit().contains(".") ? User.getInstance().getTotalCredit() : User.getInstance().getTotalCredit() + ".0";

                }
                if (User.getInstance().getTrainningCredit() == null) {
                    textOne += "，脱产培训学分：0.0";
                } else {
                    textOne += "，脱产培训学分：" + (User.getInstance().getTrainningCredit().contains(".") ? User.getInstance().getTrainningCredit() : User.getInstance().getTrainningCredit() + ".0");

                }
                if (homeNoticeTv != null) {
                    homeNoticeTv.setText(textOne);
                }
                personNoticeRl.setVisibility(View.VISIBLE);
            } else {
                personNoticeRl.setVisibility(View.GONE);
            }

        } else {
            personNoticeRl.setVisibility(View.GONE);
        }

    }

    /**
     * The insertion order here is the grid position used by the item-click switch in initListener,
     * so these eight entries occupy positions 0 to 7.
     */
    private void initFunction() {
        homeFunctionList = new ArrayList<>();
        homeFunctionList.add(new HomeFunction("时政新闻", R.mipmap.home_szxw));
        homeFunctionList.add(new HomeFunction("培训动态", R.mipmap.home_pxdt));
        homeFunctionList.add(new HomeFunction("课程中心", R.mipmap.home_kczx));
        homeFunctionList.add(new HomeFunction("电子图书", R.mipmap.home_dzts));
        homeFunctionList.add(new HomeFunction("培训园地", R.mipmap.home_pxyd));
        homeFunctionList.add(new HomeFunction("教学资源", R.mipmap.home_shuzzyuan));
        homeFunctionList.add(new HomeFunction("培训公告", R.mipmap.home_pxgg));
        homeFunctionList.add(new HomeFunction("公共服务", R.mipmap.home_ggfw));
        homeFunctionAdapter = new HomeFunctionAdapter(getActivity(), homeFunctionList);
        homeFunctionGv.setAdapter(homeFunctionAdapter);
    }

    /**
     * XBanner calls this loader for each page. It casts the model to LinkBean because
     * loadBannerSuccess supplies LinkBean data, and Glide shows img_study while loading and again
     * if the icon fails.
     */
    private void initHomeBanner() {
        homeBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                LinkBean linkBean = (LinkBean) model;
                ImageView imageView = view.findViewById(R.id.bannerIv);
                //用Glide进行加载
                Glide.with(getActivity()).load(linkBean.getIcon()).placeholder(R.mipmap.img_study).error(R.mipmap.img_study).into(imageView);
            }
        });
    }

    /**
     * This works like the home banner loader, but casts to SpecialListBean and loads its image
     * field, matching the list given to setBannerData in loadSpecialListSuccess.
     */
    private void initSpecialBanner() {
        homeCouresSpecialBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                SpecialListBean specialListBean = (SpecialListBean) model;
                ImageView imageView = view.findViewById(R.id.bannerIv);
                //用Glide进行加载
                Glide.with(getActivity()).load(specialListBean.getImg()).placeholder(R.mipmap.img_study).error(R.mipmap.img_study).into(imageView);
            }
        });
    }

    private void initCourseTab() {
        titleList = new ArrayList<>();
        titleList.add("精品课程");
        titleList.add("最新课程");
        titleList.add("最热课程");
        titleList.add("我的课程");
        for (int i = 0; i < titleList.size(); i++) {
            // Passing false adds each tab without selecting it, so only the explicit select of tab
            // 0 below marks a default.
            homeCourseTypeTL.addTab(homeCourseTypeTL.newTab().setText(titleList.get(i)), false);
        }
        //tab默认第一个
        homeCourseTypeTL.getTabAt(0).select();
    }

    private void initListener() {
        homeMessageRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!User.getInstance().isLogin()){
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }else {
                    ARouter.getInstance().build("/home/MessageActivity").navigation();
                }
            }
        });
        //刷新
        homeSRL.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Each refresh issues three requests, and every success and error callback calls
                // finishRefresh, so the top spinner stops when the first response arrives.
                presenter.getBanner();
                presenter.getSpecialList(PAGE, ROWS, ISAPPHOME);
                // This tab-to-query mapping repeats the one in onTabSelected, so adding or
                // reordering tabs means changing both places.
                if (xTabPosition == 0) {
                    presenter.getRecommendList(PAGE, ROWS);
                } else if (xTabPosition == 1) {
                    presenter.getCourseList(PAGE, ROWS, "60");
                } else if (xTabPosition == 2) {
                    presenter.getCourseList(PAGE, ROWS, "-2");
                } else {
                    presenter.getMyCourseList(PAGE, ROWS, "");
                }
            }
        });
        //首页轮播图点击
        homeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                //如果Url为空,继续轮播
                LinkBean link = linkBeanList.get(position);
                // The position indexes linkBeanList, which loadBannerSuccess filled in the same
                // order as the banner data. A link with an empty url produces no action.
                if (TextUtils.isEmpty(link.getUrl())) {
                    return;
                }
                // Dispatch is by the link's type string. Types that match no case do nothing, and
                // several listed types only show a short toast.
                switch (link.getType()) {
                    case "Common":
                        ToastUtils.showShortToast("建设中");
                        break;
                    case "Article":
                        Intent intentInfo = new Intent(getContext(), WebActivity.class);
                        // For an Article link, the url field holds an article id that is appended
                        // to the detail endpoint, and the page opens in WebActivity in a new task.
                        intentInfo.putExtra("URL", "https://px.training.example/api/mobile/GetArticleDetail?id=" + link.getUrl());
                        intentInfo.putExtra("Title", "详情");
                        intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intentInfo);
                        break;
                    case "ArticleList":
                        // For an ArticleList link, the url field is used as the category id and
                        // the name as the title, with no login check.
                        ARouter.getInstance().build("/article/ChannelArticleActivity")
                                .withString("Title", link.getName())
                                .withString("CategoryId", link.getUrl()).navigation();
                        break;
                    case "Course":
                        // Course links require a login. The detail is fetched through the
                        // presenter, and loadCourseDetailSuccess or loadCourseDetailError decides
                        // what happens next.
                        if (!User.getInstance().isLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            presenter.getCourseDetail(link.getUrl());
                        }
                        break;
                    case "CourseList":
                        if (!User.getInstance().isLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();

                        } else {
                            // For a CourseList link, the url field is passed as the channel id
                            // along with an empty course type and state 0.
                            ARouter.getInstance().build("/courses/ChannalCourseActivity")
                                    .withString("TITLE", link.getName())
                                    .withString("COURSETYPE", "")
                                    .withString("CHANNELID", link.getUrl())
                                    .withInt("STATE", 0).navigation();
                        }
                        break;
                    case "Book":
                        ToastUtils.showShortToast("建设中");
                        break;
                    case "BookList":
                        ToastUtils.showShortToast("建设中");
                        break;
                    case "Topic":
                        ToastUtils.showShortToast("建设中");
                        break;
                    case "TopicList":
                        ToastUtils.showShortToast("建设中");
                        break;
                    case "Exam":
                        ToastUtils.showShortToast("建设中");
                        break;
                    case "ExamList":
                        ToastUtils.showShortToast("建设中");
                        break;
                }
            }
        });

        //首页 图标
        homeFunctionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every grid item requires a login, and this check returns before the position
                // switch runs.
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                    return;
                }

                // The cases follow the order set in initFunction. Positions 2 and 4 do not open an
                // activity; they post an EventChangeFragmnet with index 1 or 2 so a subscriber can
                // switch pages.
                switch (position) {
                    case 0: //时政新闻
                        ARouter.getInstance().build("/article/ChannelArticleActivity")
                                .withString("Title", "时政新闻")
                                .withString("CategoryCode", "NewsHot").withBoolean("isShowChannel", false).navigation();
                        break;
                    case 3: //电子图书
                        ARouter.getInstance().build("/article/BookListActivity").navigation();
                        break;
                    case 8:
                        ARouter.getInstance().build("/home/BeautifulShunDeActivity")
                                .withString("ChannelType", "2").navigation();
                        break;
                    case 5: //教学资源
                        ARouter.getInstance().build("/home/PublicServiceActivity")
                                .withString("PublicType", "number").navigation();
                        break;
                    case 9: //在线考试
                        ARouter.getInstance().build("/exam/OnLineExamActivity").navigation();
                        break;
                    case 7: //公共服务
                        ARouter.getInstance().build("/home/PublicServiceActivity")
                                .withString("PublicType", "PublicService").navigation();
                        break;
                    case 1: //培训动态
                        ARouter.getInstance().build("/article/ChannelArticleActivity")
                                .withString("Title", "培训动态")
                                .withString("CategoryId", "1138").withBoolean("isShowChannel", false).navigation();
                        break;
                    case 6: //培训公告
                        ARouter.getInstance().build("/article/ChannelArticleActivity")
                                .withString("Title", "培训公告")
                                .withString("CategoryId", "1137").withBoolean("isShowChannel", false).navigation();
                        break;
                    case 2://课程中心 切换页面位置索引
                        EventBus.getDefault().post(new EventChangeFragmnet(1));
                        break;
                    case 4://培训园地 切换页面
                        EventBus.getDefault().post(new EventChangeFragmnet(2));
                        break;
                }

            }
        });
        //精品专题  更多
        homeCouresSpecialMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (User.getInstance().isLogin()){
                    // The route is started with the holding activity as its context, and the list
                    // opens only for logged-in users.
                    ARouter.getInstance().build("/courses/SpecialListActivity").navigation(getHoldingActivity());
                }else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });

        homeCouresSpecialBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The position indexes specialListBeanList. The numeric id is turned into a string
                // by concatenation, and SEARCH is set to 1, unlike the CourseList route from the
                // home banner.
                if (User.getInstance().isLogin()){
                    ARouter.getInstance().build("/courses/ChannalCourseActivity")
                            .withString("TITLE", specialListBeanList.get(position).getName())
                            .withString("CHANNELID", specialListBeanList.get(position).getId()+"")
                            .withInt("SEARCH",1)
                            .withInt("STATE",0).navigation();
                }else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });
        //课程分类选择
        homeCourseTypeTL.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The spinner is shown and the position is stored before the request, so a later
                // pull-to-refresh repeats this tab's query.
                homeCourseSRL.setRefreshing(true);
                xTabPosition = tab.getPosition();
                switch (tab.getPosition()) { //0:推荐，1:最新，2:最热
                    case 0:
                        presenter.getRecommendList(PAGE, ROWS);
                        break;
                    case 1:
                        //60 最新课程
                        presenter.getCourseList(PAGE, ROWS, "60");
                        break;
                    case 2:
                        //-2 最热课程
                        presenter.getCourseList(PAGE, ROWS, "-2");
                        break;
                    case 3:
                        presenter.getMyCourseList(PAGE, ROWS, "");
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        //课程全部  跳转到课程
        homeCourseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-out users go to login. Otherwise the handler posts the same page index 1
                // that the course-center grid item uses.
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();


                } else {
                    EventBus.getDefault().post(new EventChangeFragmnet(1));
                }
            }
        });
    }

    /**
     * 设置中间字体有下划线且为其他颜色，且可以被点击的效果
     *
     * @param tv       需要设置的TextView
     * @param text     需要显示的全部文字
     * @param where    需要点击的字符串，
     * @param listener 监听
     */
    private void setTextHighLightWithClick(TextView tv, String text, String where, View.OnClickListener listener) {
        // The where argument is compiled as a regular expression, so every match gets its own
        // MyClickSpan. For example, text "a b a" with where "a" makes spans over characters 0 to 1
        // and 4 to 5. LinkMovementMethod is what lets those spans receive taps.
        tv.setClickable(true);
        tv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString s = new SpannableString(text);
//获取要显示的文字所在TextView中的位置 可以匹配多个
        Pattern p = Pattern.compile(where);    //正则表达式 where 匹配下的字段 可以匹配多个
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match outside the
            // clickable span.
            s.setSpan(new MyClickSpan(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(s);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Auto-play stops whenever the fragment leaves the screen, and onResume restarts it.
        homeBanner.stopAutoPlay();
        homeCouresSpecialBanner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The presenter comes from initPresenter, so a presenter passed in here is not stored.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {

    }

    @Override
    public void loadBannerSuccess(List<LinkBean> linkBeans) {
        // Both banner callbacks call finishRefresh because either may be the first response to a
        // refresh.
        homeSRL.finishRefresh();
        //加载轮播图
        linkBeanList = new ArrayList<>();
        // The results are copied into a new list that the click handler indexes. Later changes to
        // the list passed in do not reach the banner.
        linkBeanList.addAll(linkBeans);
        // 设置是否允许自动轮播
        homeBanner.setAutoPlayAble(linkBeanList.size() > 1);
        homeBanner.setBannerData(R.layout.item_banner_adapter, linkBeanList);
    }

    @Override
    public void loadBannerError(int code, String message) {
        homeSRL.finishRefresh();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void loadSpecialListSuccess(List<SpecialListBean> list) {
        homeSRL.finishRefresh();
        //加载轮播图
        specialListBeanList = new ArrayList<>();
        specialListBeanList.addAll(list);
        homeCouresSpecialBanner.setAutoPlayAble(specialListBeanList.size() > 1);
        homeCouresSpecialBanner.setBannerData(R.layout.item_banner_adapter, specialListBeanList);
        // The indicator is bound with the same count given to the banner, so its dots match the
        // number of pages.
        bannerIndicator.bindWithBanner(specialListBeanList.size(), homeCouresSpecialBanner);
    }

    @Override
    public void loadSpecialListError(int code, String message) {
        homeSRL.finishRefresh();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void loadRecommendListSuccess(List<CourseInfoBean> courseList) {
        // The tab is recorded only after a successful load, so a later my-courses failure can fall
        // back to this tab.
        lastTabPosition = xTabPosition;
        homeCourseSRL.setRefreshing(false);
        //获取成功刷新列表
        courseListAdapter = new CourseListAdapter(getActivity());
        courseListAdapter.clear();
        courseListAdapter.addAll(courseList);
        homeCourseTypeRV.setAdapter(courseListAdapter);
        homeSRL.finishRefresh();
    }

    @Override
    public void loadRecommendListError(int code, String message) {
        homeCourseSRL.setRefreshing(false);
        homeSRL.finishRefresh();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void loadCourseListSuccess(List<CourseInfoBean> courseList) {
        lastTabPosition = xTabPosition;
        homeCourseSRL.setRefreshing(false);
        //获取成功刷新列表
        courseListAdapter = new CourseListAdapter(getActivity());
        courseListAdapter.clear();
        courseListAdapter.addAll(courseList);
        homeCourseTypeRV.setAdapter(courseListAdapter);
        homeSRL.finishRefresh();
    }

    @Override
    public void loadCourseListError(int code, String message) {
        homeCourseSRL.setRefreshing(false);
        homeSRL.finishRefresh();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void loadCourseDetailSuccess(CourseInfoBean courseInfoBean) {

        //跳转课程详情的Activity
        CourseTypeShowUtils.showTypeGoto(courseInfoBean);
    }

    @Override
    public void loadCourseDetailError(int code, String message) {
        // A 401 code opens the shared 401 dialog, and every other code shows the server message as
        // a toast.
        if (code == 401) {
            AlertDialogUtils.show401Dialog(null, getActivity(), true);

        } else {
            ToastUtils.showShortToast(message);
        }
    }


    @Override
    public void loadMyCourseListSuccess(List<CourseInfoBean> myCourseInfoBeanList) {
        lastTabPosition = xTabPosition;
        homeCourseSRL.setRefreshing(false);
        //获取成功刷新列表
        courseListAdapter = new MyCourseListAdapter(getActivity());
        courseListAdapter.clear();
        courseListAdapter.addAll(myCourseInfoBeanList);
        homeCourseTypeRV.setAdapter(courseListAdapter);
        homeSRL.finishRefresh();
    }

    @Override
    public void loadMyCourseListError(int code, String message) {
        //回退上一个xtab
        homeCourseTypeTL.getTabAt(lastTabPosition).select();
        homeCourseSRL.setRefreshing(false);
        homeSRL.finishRefresh();
        ToastUtils.showShortToast(message);
    }

}
