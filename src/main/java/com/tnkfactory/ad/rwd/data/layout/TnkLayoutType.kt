package com.tnkfactory.ad.rwd.data.layout

/**
 * Codes are sparse Ints, not a continuous range: 4–8 and 20–30 are unassigned.
 */
object TnkLayoutType {
    val AD_LIST_NORMAL = 0                           //일반
    val AD_LIST_PROMOTION = 1                        //프로모션
    val AD_LIST_NEW = 2                              //신규 광고
    val AD_LIST_SUGGEST = 3                          //추천 광고
    val AD_LIST_MULTI = 9                            //멀티광고
    val AD_LIST_CPS_NORMAL = 10                      //CPS광고 정렬1  기본 정렬
    val AD_LIST_CPS_FAVORITE = 11                    //CPS광고 정렬2  좋아요 정렬
    val AD_LIST_CPS_POPULAR = 12                     //CPS광고 정렬3  이용자 정렬
    val AD_LIST_CPS_REWARD = 13                      //CPS광고 정렬4  인기순 정렬
    val AD_LIST_CPS_NEW = 14                         //CPS광고 정렬5  신규 정렬
    val AD_LIST_CPS_RECOMMEND = 15                   //CPS광고 정렬6  추천 정렬
    val AD_LIST_CPS_SEARCH = 16                      //CPS광고 정렬7  검색 결과
    /**
     * Holds the value 17, distinct from AD_LIST_CPS_SEARCH.
     */
    val AD_LIST_CPS_MY_FAVORITE = 17                 //CPS광고 정렬8  MY좋아요 정렬
    val AD_LIST_CPS_SEARCH_RECENT = 18               //CPS광고 정렬10  최근 검색
    val AD_LIST_CPS_MY_RECENT = 19                   //CPS광고 정렬11  최근 본 광고
    val AD_LIST_NEWS = 31                            //뉴스타입광고
    val LAYOUT_TYPE_NOAD = 99                        //추가 속성으로 위 광고가 없을경우 NOAD 표시를 위함
    val LAYOUT_TYPE_SERVER_CUSTOM = 100              //서버 커스텀 레이아웃용
}
