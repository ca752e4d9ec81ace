/*
 * Shows a store's catalogue as two linked lists, with categories on the left and products on the
 * right, each product row having plus and minus buttons for its cart quantity. Setup fetches the
 * cart first to fill cartMap, then fetches categories with their products and flattens them into
 * models2. While flattening it records each product's category in positionList, each category's
 * first product row in goodsPositionArr and each product id's row in positionMap. Scrolling the
 * products highlights their category, and tapping a category scrolls to its products. Quantity
 * taps send one add, update or delete request at a time, guarded by clicked, then refresh that row
 * and post a RefreshCartEvent.
 */
package com.talvotia.repairer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.activity.ShopActivity;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.base.BaseFragment;
import com.talvotia.repairer.event.ClearCartEvent;
import com.talvotia.repairer.event.RefreshCartEvent;
import com.talvotia.repairer.event.UpdateCartEvent;
import com.talvotia.repairer.model.ItemGoods;
import com.talvotia.repairer.model.ItemGoodsType;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopGoodsFragment extends BaseFragment {
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.recycler_view2)
    RecyclerView recyclerView2;
    @BindView(R.id.no_data_view)
    TextView noDataView;
    private LinearLayoutManager layoutManager1;
    private LinearLayoutManager layoutManager2;
    private List<Visitable> models1 = new ArrayList<>();
    private CommonAdapter adapter1;
    private CommonAdapter adapter2;
    private List<Visitable> models2 = new ArrayList<>();
    /**
     * Index in models1 of the highlighted category, shared by the scroll listener and the category
     * click handler.
     */
    private int currentTypePosition;
    /**
     * Category index for every row of models2, so it always has the same length as models2.
     */
    private List<Integer> positionList = new ArrayList<>();
    /**
     * Prefix sums of product counts: entry i is the first product row of category i, and the last
     * entry is the total.
     */
    private int[] goodsPositionArr;
    /**
     * Holds the single marker 1 once initView runs, and is handed to notifyItemChanged so only the
     * changed row is partially rebound.
     */
    private List<Integer> payloads = new ArrayList<>();
    /**
     * Product id to row index in models2, used to find the row named by an UpdateCartEvent.
     */
    private HashMap<Long, Integer> positionMap = new HashMap<>();
    /**
     * True while a cart request is in flight; every callback path sets it back to false.
     */
    private boolean clicked;
    /**
     * The product, direction and row of the pending cart request, set by the tap and read by its
     * callback.
     */
    private ItemGoods currentGoods;
    private boolean addFlag;
    private int currentGoodsPosition;
    /**
     * Product id to quantity from the server cart, used to seed each product's count when products
     * load.
     */
    private HashMap<Long, Integer> cartMap = new HashMap<>();

    /**
     * Applies a quantity change posted on the event bus by finding the product's row through
     * positionMap, storing the new count and rebinding just that row.
     */
    @Subscribe
    public void onUpdateCartEvent(UpdateCartEvent event) {
        long productId = event.getProductId();
        int num = event.getNum();
        int position = positionMap.get(productId);
        ((ItemGoods) models2.get(position)).setNum(num);
        adapter2.setPayloads(payloads);
        adapter2.notifyItemChanged(position, payloads);
    }

    @Subscribe
    public void onClearCartEvent(ClearCartEvent event) {
        // Empties both lists and notifies the adapters before reloading, so neither list binds
        // rows that no longer exist. cartMap stays empty, so every product reloads with a count of
        // 0.
        cartMap.clear();
        models1.clear();
        models2.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        getCategoriesAndProducts();
    }

    @Override
    protected int setLayout() {
        //register EventBus
        EventBus.getDefault().register(this);
        return R.layout.fragment_shop_goods;
    }

    @Override
    public void onDestroyView() {
        //UnRegister EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {

        // One marker value is reused for every single-row refresh.
        payloads.add(1);
        adapter1 = new CommonAdapter(models1, mActivity);
        layoutManager1 = new LinearLayoutManager(mActivity);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setAdapter(adapter1);
        adapter2 = new CommonAdapter(models2, mActivity);
        layoutManager2 = new LinearLayoutManager(mActivity);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setAdapter(adapter2);
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topPosition = ((LinearLayoutManager) (recyclerView.getLayoutManager()))
                        .findFirstVisibleItemPosition();
                // Only reacts when the top product belongs to a different category, so the left
                // list is not rebound on every scrolled pixel. An empty list has no top product
                // (-1).
                if (topPosition >= 0 && positionList.get(topPosition) != currentTypePosition) {
                    currentTypePosition = positionList.get(topPosition);
                    // Marks only the new category as selected, then rebinds the whole left list.
                    int size = models1.size();
                    for (int i = 0; i < size; i++) {
                        ((ItemGoodsType) models1.get(i)).setSelected(i == currentTypePosition);
                    }
                    adapter1.notifyDataSetChanged();
                }
            }
        });
        adapter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.root_view) {
                    // The tapped row's tag is read as its category index.
                    currentTypePosition = (int) v.getTag();
                    int size = models1.size();
                    for (int i = 0; i < size; i++) {
                        ((ItemGoodsType) models1.get(i)).setSelected(i == currentTypePosition);
                    }
                    adapter1.notifyDataSetChanged();
                    // With product counts 3, 0 and 2, goodsPositionArr is [0, 3, 3, 5], so tapping
                    // category 2 scrolls row 3 to the top with no offset.
                    int goodsPosition = goodsPositionArr[currentTypePosition];
                    ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset
                            (goodsPosition, 0);
                }
            }
        });
        adapter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a request is in flight is dropped before it overwrites addFlag,
                // currentGoodsPosition and currentGoods, which the callback reads.
                if (clicked) {
                    return;
                }
                // Minus at 1 deletes the item and above 1 decrements it; plus at 0 adds the item
                // and above 0 increments it.
                switch (v.getId()) {
                    case R.id.minus_btn:
                        addFlag = false;
                        currentGoodsPosition = (int) v.getTag();
                        currentGoods = (ItemGoods) models2.get(currentGoodsPosition);
                        if (!clicked) {
                            clicked = true;
                            if (currentGoods.getNum() == 1) {
                                deleteCart();
                            } else {
                                updateCart();
                            }
                        }
                        break;
                    case R.id.plus_btn:
                        addFlag = true;
                        currentGoodsPosition = (int) v.getTag();
                        currentGoods = (ItemGoods) models2.get(currentGoodsPosition);
                        if (!clicked) {
                            clicked = true;
                            if (currentGoods.getNum() == 0) {
                                addCart();
                            } else {
                                updateCart();
                            }
                        }
                        break;
                }
            }
        });

        // The cart loads first; its callback then loads products, so counts from cartMap are ready
        // when rows are built.
        getCarts();
    }

    /**
     * Parses the category and product tree into models1 and models2, which it appends to without
     * clearing. Both callers start from empty lists: setup starts with new lists, and
     * onClearCartEvent clears them first.
     */
    private void getCategoriesAndProducts() {
        ApiClient.getApiAdapter().getCategoriesAndProducts().enqueue(new UnifiedCallback<ResultDto>
                (getActivity(), null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject json = RespToJsonUtil.ObjectToJson(response.body(), "getCategoriesAndProducts");
                if (response.body().getCode() == 200) {
                    JSONArray result = json.getJSONArray("result");
                    int categoryNum = result.size();
                    // With no categories, only the empty-state text is shown.
                    if (categoryNum > 0) {
                        noDataView.setVisibility(View.GONE);
                        recyclerView1.setVisibility(View.VISIBLE);
                        recyclerView2.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView1.setVisibility(View.GONE);
                        recyclerView2.setVisibility(View.GONE);
                    }
                    positionList.clear();
                    // Has one extra slot so the last entry holds the total product count. Entry 0
                    // stays 0 and each category's count adds to it, so counts 3, 0 and 2 give [0,
                    // 3, 3, 5].
                    goodsPositionArr = new int[categoryNum + 1];
                    positionMap.clear();
                    // goodsIndex runs across all categories and always equals the row the next
                    // product takes in models2.
                    for (int i = 0, goodsIndex = 0; i < categoryNum; i++) {
                        JSONObject item = result.getJSONObject(i);
                        JSONObject category = item.getJSONObject("mallStoreCategory");
                        ItemGoodsType goodsType = new ItemGoodsType();
                        goodsType.setName(category.getString("name"));
                        // The first category starts highlighted.
                        goodsType.setSelected(i == 0);
                        goodsType.setId(category.getLong("categoryId"));
                        models1.add(goodsType);
                        JSONArray goodsArray = item.getJSONArray("mallProducts");
                        int goodsNum = goodsArray.size();
                        //计算每一大类第一个商品的下标
                        goodsPositionArr[i + 1] = goodsPositionArr[i] + goodsNum;
                        for (int j = 0; j < goodsNum; j++, goodsIndex++) {
                            positionList.add(i);
                            JSONObject jsonObject = goodsArray.getJSONObject(j);
                            ItemGoods itemGoods = new ItemGoods();
                            Long id = jsonObject.getLong("id");
                            itemGoods.setId(id);
                            itemGoods.setName(jsonObject.getString("name"));
                            itemGoods.setGoodsModel(jsonObject.getString("model"));
                            itemGoods.setImg(jsonObject.getString("pic"));
                            // Products missing from the cart start at 0.
                            itemGoods.setNum(cartMap.get(id) == null ? 0 : cartMap.get(id));
                            itemGoods.setSaleNum("已售 " + jsonObject.getInteger("saleCount"));
                            itemGoods.setPrice(jsonObject.getString("price"));
                            // Only the first product of each category carries the category name;
                            // the rest get an empty string.
                            itemGoods.setTypeName(j == 0 ? goodsType.getName() : "");
                            models2.add(itemGoods);
                            positionMap.put(id, goodsIndex);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    // The adapter's payload list is emptied before the full rebind, so the
                    // partial-update marker is not applied to it.
                    adapter2.setPayloads(new ArrayList());
                    adapter2.notifyDataSetChanged();
                } else {
                    ToastUtils.showRespMsg(getActivity(), response.body().getMessage());
                }
            }
        });
    }

    /**
     * Loads the cart for the shop's store and user, rebuilds cartMap from scratch and, on a 200
     * code, chains the product load.
     */
    private void getCarts() {
        ApiClient.getApiAdapter().getCarts(ShopActivity.storeId, ShopActivity.userId).enqueue(new UnifiedCallback<ResultDto>
                (getActivity(), null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject json = RespToJsonUtil.ObjectToJson(response.body(), "getCarts");
                if (response.body().getCode() == 200) {
                    JSONArray array = json.getJSONObject("result").getJSONArray("carts");
                    int size = array.size();
                    cartMap.clear();
                    for (int i = 0; i < size; i++) {
                        JSONObject itemJson = array.getJSONObject(i);
                        cartMap.put(itemJson.getLong("productId"), itemJson.getInteger("num"));
                    }
                    getCategoriesAndProducts();
                } else {
                    ToastUtils.showRespMsg(getActivity(), response.body().getMessage());
                }
            }
        });
    }

    private void updateCart() {
        // Sends the target quantity rather than a delta: with a count of 2, plus sends 3 and minus
        // sends 1.
        int num = currentGoods.getNum();
        if (addFlag) {
            num += 1;
        } else {
            num -= 1;
        }
        ApiClient.getApiAdapter().updateCart(ShopActivity.userId, ShopActivity.storeId, currentGoods.getId(), num).enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                // Retrofit gives a null body for non-2xx responses; the guard is released so later
                // taps are not blocked.
                if (response.body() == null) {
                    clicked = false;
                    return;
                }
                RespToJsonUtil.ObjectToJson(response.body(), "updateCart");
                if (response.body().getCode() == 200) {
                    // The count is changed locally only after the server accepts it, by
                    // recomputing the same plus or minus 1 from currentGoods.
                    int num = currentGoods.getNum();
                    if (addFlag) {
                        num += 1;
                    } else {
                        num -= 1;
                    }
                    currentGoods.setNum(num);
                    // The marker is set for this row's partial rebind, then cleared again so later
                    // full rebinds do not receive it.
                    adapter2.setPayloads(payloads);
                    adapter2.notifyItemChanged(currentGoodsPosition, payloads);
                    adapter2.setPayloads(new ArrayList());
                    // Other parts of the screen receive the price and direction to adjust totals
                    // by one unit.
                    EventBus.getDefault().post(new RefreshCartEvent(currentGoods.getPrice(), addFlag));
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                clicked = false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                clicked = false;
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }

    /**
     * Adds a product that is not in the cart with a quantity of 1, and sets the row to 1 on
     * success.
     */
    private void addCart() {
        ApiClient.getApiAdapter().addCart(ShopActivity.userId, ShopActivity.storeId, currentGoods.getId(), 1).enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                if (response.body() == null) {
                    clicked = false;
                    return;
                }
                RespToJsonUtil.ObjectToJson(response.body(), "addCart");
                if (response.body().getCode() == 200) {
                    currentGoods.setNum(1);
                    adapter2.setPayloads(payloads);
                    adapter2.notifyItemChanged(currentGoodsPosition, payloads);
                    adapter2.setPayloads(new ArrayList());
                    // An add always raises the total, so the direction is fixed at true.
                    EventBus.getDefault().post(new RefreshCartEvent(currentGoods.getPrice(), true));
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                clicked = false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                clicked = false;
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }

    /**
     * Removes the product when its count would drop from 1 to 0, and sets the row to 0 on success.
     * The request carries only the product and user ids.
     */
    private void deleteCart() {
        ApiClient.getApiAdapter().deleteCart(currentGoods.getId(), ShopActivity.userId).enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                if (response.body() == null) {
                    clicked = false;
                    return;
                }
                RespToJsonUtil.ObjectToJson(response.body(), "deleteCart");
                if (response.body().getCode() == 200) {
                    currentGoods.setNum(0);
                    adapter2.setPayloads(payloads);
                    adapter2.notifyItemChanged(currentGoodsPosition, payloads);
                    adapter2.setPayloads(new ArrayList());
                    // A delete only lowers the total by one unit, so the direction is fixed at
                    // false.
                    EventBus.getDefault().post(new RefreshCartEvent(currentGoods.getPrice(), false));
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                clicked = false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                clicked = false;
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }
}
