/*
 * Stand-in for the generated event types and their encoders that NetworkCodecUtils.configure
 * registers: each event type is an empty class and each encoder a singleton `a` of a class that
 * writes no fields, as the stand-in types have none.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

abstract class NoFieldEncoder implements ObjectEncoder<Object> {
    @Override
    public void encode(Object value, ObjectEncoderContext target) throws IOException {
        // The stand-in event types carry no fields to write.
    }
}

final class et2 {}
final class ff2 extends NoFieldEncoder { static final ff2 a = new ff2(); }
final class lx2 {}
final class yo2 extends NoFieldEncoder { static final yo2 a = new yo2(); }
final class nt2 {}
final class hf2 extends NoFieldEncoder { static final hf2 a = new hf2(); }
final class st2 {}
final class nf2 extends NoFieldEncoder { static final nf2 a = new nf2(); }
final class qt2 {}
final class if2 extends NoFieldEncoder { static final if2 a = new if2(); }
final class rt2 {}
final class qf2 extends NoFieldEncoder { static final qf2 a = new qf2(); }
final class br2 {}
final class tb2 extends NoFieldEncoder { static final tb2 a = new tb2(); }
final class zq2 {}
final class rb2 extends NoFieldEncoder { static final rb2 a = new rb2(); }
final class hs2 {}
final class yd2 extends NoFieldEncoder { static final yd2 a = new yd2(); }
final class zw2 {}
final class on2 extends NoFieldEncoder { static final on2 a = new on2(); }
final class xq2 {}
final class ob2 extends NoFieldEncoder { static final ob2 a = new ob2(); }
final class vq2 {}
final class mb2 extends NoFieldEncoder { static final mb2 a = new mb2(); }
final class bv2 {}
final class rj2 extends NoFieldEncoder { static final rj2 a = new rj2(); }
final class hy2 {}
final class fd2 extends NoFieldEncoder { static final fd2 a = new fd2(); }
final class bs2 {}
final class md2 extends NoFieldEncoder { static final md2 a = new md2(); }
final class xr2 {}
final class cd2 extends NoFieldEncoder { static final cd2 a = new cd2(); }
final class cv2 {}
final class sj2 extends NoFieldEncoder { static final sj2 a = new sj2(); }
final class ww2 {}
final class hn2 extends NoFieldEncoder { static final hn2 a = new hn2(); }
final class xw2 {}
final class kn2 extends NoFieldEncoder { static final kn2 a = new kn2(); }
final class vw2 {}
final class fn2 extends NoFieldEncoder { static final fn2 a = new fn2(); }
final class wt2 {}
final class ig2 extends NoFieldEncoder { static final ig2 a = new ig2(); }
final class gy2 {}
final class w92 extends NoFieldEncoder { static final w92 a = new w92(); }
final class xt2 {}
final class ng2 extends NoFieldEncoder { static final ng2 a = new ng2(); }
final class pv2 {}
final class mk2 extends NoFieldEncoder { static final mk2 a = new mk2(); }
final class sv2 {}
final class sk2 extends NoFieldEncoder { static final sk2 a = new sk2(); }
final class rv2 {}
final class rk2 extends NoFieldEncoder { static final rk2 a = new rk2(); }
final class qv2 {}
final class pk2 extends NoFieldEncoder { static final pk2 a = new pk2(); }
final class bw2 {}
final class kl2 extends NoFieldEncoder { static final kl2 a = new kl2(); }
final class cw2 {}
final class ml2 extends NoFieldEncoder { static final ml2 a = new ml2(); }
final class ew2 {}
final class rl2 extends NoFieldEncoder { static final rl2 a = new rl2(); }
final class dw2 {}
final class ol2 extends NoFieldEncoder { static final ol2 a = new ol2(); }
final class vt2 {}
final class fg2 extends NoFieldEncoder { static final fg2 a = new fg2(); }
final class fw2 {}
final class zl2 extends NoFieldEncoder { static final zl2 a = new zl2(); }
final class gw2 {}
final class cm2 extends NoFieldEncoder { static final cm2 a = new cm2(); }
final class hw2 {}
final class em2 extends NoFieldEncoder { static final em2 a = new em2(); }
final class iw2 {}
final class hm2 extends NoFieldEncoder { static final hm2 a = new hm2(); }
final class mw2 {}
final class om2 extends NoFieldEncoder { static final om2 a = new om2(); }
final class lw2 {}
final class rm2 extends NoFieldEncoder { static final rm2 a = new rm2(); }
final class aw2 {}
final class cl2 extends NoFieldEncoder { static final cl2 a = new cl2(); }
final class os2 {}
final class oe2 extends NoFieldEncoder { static final oe2 a = new oe2(); }
final class yv2 {}
final class hl2 extends NoFieldEncoder { static final hl2 a = new hl2(); }
final class xv2 {}
final class el2 extends NoFieldEncoder { static final el2 a = new el2(); }
final class zv2 {}
final class jl2 extends NoFieldEncoder { static final jl2 a = new jl2(); }
final class yw2 {}
final class mn2 extends NoFieldEncoder { static final mn2 a = new mn2(); }
final class tx2 {}
final class kp2 extends NoFieldEncoder { static final kp2 a = new kp2(); }
final class cq2 {}
final class ia2 extends NoFieldEncoder { static final ia2 a = new ia2(); }
final class yp2 {}
final class ea2 extends NoFieldEncoder { static final ea2 a = new ea2(); }
final class wp2 {}
final class ca2 extends NoFieldEncoder { static final ca2 a = new ca2(); }
final class aq2 {}
final class ga2 extends NoFieldEncoder { static final ga2 a = new ga2(); }
final class eq2 {}
final class ma2 extends NoFieldEncoder { static final ma2 a = new ma2(); }
final class dq2 {}
final class ka2 extends NoFieldEncoder { static final ka2 a = new ka2(); }
final class iq2 {}
final class oa2 extends NoFieldEncoder { static final oa2 a = new oa2(); }
final class kq2 {}
final class qa2 extends NoFieldEncoder { static final qa2 a = new qa2(); }
final class mq2 {}
final class ya2 extends NoFieldEncoder { static final ya2 a = new ya2(); }
final class oq2 {}
final class ab2 extends NoFieldEncoder { static final ab2 a = new ab2(); }
final class qq2 {}
final class cb2 extends NoFieldEncoder { static final cb2 a = new cb2(); }
final class b52 {}
final class k92 extends NoFieldEncoder { static final k92 a = new k92(); }
final class g52 {}
final class q92 extends NoFieldEncoder { static final q92 a = new q92(); }
final class d52 {}
final class n92 extends NoFieldEncoder { static final n92 a = new n92(); }
final class ms2 {}
final class ie2 extends NoFieldEncoder { static final ie2 a = new ie2(); }
final class fr2 {}
final class wb2 extends NoFieldEncoder { static final wb2 a = new wb2(); }
final class t02 {}
final class s52 extends NoFieldEncoder { static final s52 a = new s52(); }
final class q02 {}
final class t52 extends NoFieldEncoder { static final t52 a = new t52(); }
final class vr2 {}
final class wc2 extends NoFieldEncoder { static final wc2 a = new wc2(); }
final class z02 {}
final class v52 extends NoFieldEncoder { static final v52 a = new v52(); }
final class u02 {}
final class y52 extends NoFieldEncoder { static final y52 a = new y52(); }
final class d22 {}
final class x62 extends NoFieldEncoder { static final x62 a = new x62(); }
final class b22 {}
final class z62 extends NoFieldEncoder { static final z62 a = new z62(); }
final class f12 {}
final class b62 extends NoFieldEncoder { static final b62 a = new b62(); }
final class a12 {}
final class e62 extends NoFieldEncoder { static final e62 a = new e62(); }
final class c32 {}
final class l72 extends NoFieldEncoder { static final l72 a = new l72(); }
final class b32 {}
final class o72 extends NoFieldEncoder { static final o72 a = new o72(); }
final class o32 {}
final class w72 extends NoFieldEncoder { static final w72 a = new w72(); }
final class k32 {}
final class z72 extends NoFieldEncoder { static final z72 a = new z72(); }
final class y42 {}
final class f92 extends NoFieldEncoder { static final f92 a = new f92(); }
final class u42 {}
final class h92 extends NoFieldEncoder { static final h92 a = new h92(); }
final class lm {}
final class e82 extends NoFieldEncoder { static final e82 a = new e82(); }
final class r32 {}
final class h82 extends NoFieldEncoder { static final h82 a = new h82(); }
final class a42 {}
final class k82 extends NoFieldEncoder { static final k82 a = new k82(); }
final class w32 {}
final class n82 extends NoFieldEncoder { static final n82 a = new n82(); }
final class by2 {}
final class wn2 extends NoFieldEncoder { static final wn2 a = new wn2(); }
final class ux2 {}
final class yb2 extends NoFieldEncoder { static final yb2 a = new yb2(); }
final class yx2 {}
final class ag2 extends NoFieldEncoder { static final ag2 a = new ag2(); }
final class xx2 {}
final class zf2 extends NoFieldEncoder { static final zf2 a = new zf2(); }
final class vx2 {}
final class hd2 extends NoFieldEncoder { static final hd2 a = new hd2(); }
final class ay2 {}
final class tn2 extends NoFieldEncoder { static final tn2 a = new tn2(); }
final class zx2 {}
final class rn2 extends NoFieldEncoder { static final rn2 a = new rn2(); }
final class cy2 {}
final class zn2 extends NoFieldEncoder { static final zn2 a = new zn2(); }
final class wx2 {}
final class de2 extends NoFieldEncoder { static final de2 a = new de2(); }
final class fy2 {}
final class op2 extends NoFieldEncoder { static final op2 a = new op2(); }
final class ey2 {}
final class qp2 extends NoFieldEncoder { static final qp2 a = new qp2(); }
final class dy2 {}
final class mp2 extends NoFieldEncoder { static final mp2 a = new mp2(); }
final class bx2 {}
final class do2 extends NoFieldEncoder { static final do2 a = new do2(); }
final class is2 {}
final class ee2 extends NoFieldEncoder { static final ee2 a = new ee2(); }
final class ss2 {}
final class qe2 extends NoFieldEncoder { static final qe2 a = new qe2(); }
final class up2 {}
final class z92 extends NoFieldEncoder { static final z92 a = new z92(); }
final class ds2 {}
final class nd2 extends NoFieldEncoder { static final nd2 a = new nd2(); }
final class ns2 {}
final class ne2 extends NoFieldEncoder { static final ne2 a = new ne2(); }
final class wr2 {}
final class zc2 extends NoFieldEncoder { static final zc2 a = new zc2(); }
final class jr2 {}
final class dc2 extends NoFieldEncoder { static final dc2 a = new dc2(); }
final class lr2 {}
final class gc2 extends NoFieldEncoder { static final gc2 a = new gc2(); }
final class hr2 {}
final class ac2 extends NoFieldEncoder { static final ac2 a = new ac2(); }
final class nr2 {}
final class jc2 extends NoFieldEncoder { static final jc2 a = new jc2(); }
final class ut2 {}
final class wf2 extends NoFieldEncoder { static final wf2 a = new wf2(); }
final class tt2 {}
final class rf2 extends NoFieldEncoder { static final rf2 a = new rf2(); }
final class p02 {}
final class j52 extends NoFieldEncoder { static final j52 a = new j52(); }
final class ox2 {}
final class ep2 extends NoFieldEncoder { static final ep2 a = new ep2(); }
final class sx2 {}
final class ip2 extends NoFieldEncoder { static final ip2 a = new ip2(); }
final class px2 {}
final class gp2 extends NoFieldEncoder { static final gp2 a = new gp2(); }
final class tp2 {}
final class t92 extends NoFieldEncoder { static final t92 a = new t92(); }
final class kf1 {}
final class jb2 extends NoFieldEncoder { static final jb2 a = new jb2(); }
final class sq2 {}
final class hb2 extends NoFieldEncoder { static final hb2 a = new hb2(); }
final class s81 {}
final class eb2 extends NoFieldEncoder { static final eb2 a = new eb2(); }
final class yu2 {}
final class gj2 extends NoFieldEncoder { static final gj2 a = new gj2(); }
final class av2 {}
final class mj2 extends NoFieldEncoder { static final mj2 a = new mj2(); }
final class zu2 {}
final class ij2 extends NoFieldEncoder { static final ij2 a = new ij2(); }
final class a22 {}
final class t62 extends NoFieldEncoder { static final t62 a = new t62(); }
final class w12 {}
final class v62 extends NoFieldEncoder { static final v62 a = new v62(); }
final class dv2 {}
final class xj2 extends NoFieldEncoder { static final xj2 a = new xj2(); }
final class gv2 {}
final class dk2 extends NoFieldEncoder { static final dk2 a = new dk2(); }
final class ev2 {}
final class zj2 extends NoFieldEncoder { static final zj2 a = new zj2(); }
final class fv2 {}
final class bk2 extends NoFieldEncoder { static final bk2 a = new bk2(); }
final class q22 {}
final class b72 extends NoFieldEncoder { static final b72 a = new b72(); }
final class n22 {}
final class e72 extends NoFieldEncoder { static final e72 a = new e72(); }
final class gx2 {}
final class oo2 extends NoFieldEncoder { static final oo2 a = new oo2(); }
final class fx2 {}
final class mo2 extends NoFieldEncoder { static final mo2 a = new mo2(); }
final class mx2 {}
final class ap2 extends NoFieldEncoder { static final ap2 a = new ap2(); }
final class nx2 {}
final class cp2 extends NoFieldEncoder { static final cp2 a = new cp2(); }
final class tv2 {}
final class vk2 extends NoFieldEncoder { static final vk2 a = new vk2(); }
final class wv2 {}
final class al2 extends NoFieldEncoder { static final al2 a = new al2(); }
final class uv2 {}
final class wk2 extends NoFieldEncoder { static final wk2 a = new wk2(); }
final class vv2 {}
final class yk2 extends NoFieldEncoder { static final yk2 a = new yk2(); }
final class fs2 {}
final class ud2 extends NoFieldEncoder { static final ud2 a = new ud2(); }
final class h32 {}
final class q72 extends NoFieldEncoder { static final q72 a = new q72(); }
final class f32 {}
final class t72 extends NoFieldEncoder { static final t72 a = new t72(); }
final class es2 {}
final class rd2 extends NoFieldEncoder { static final rd2 a = new rd2(); }
final class as2 {}
final class jd2 extends NoFieldEncoder { static final jd2 a = new jd2(); }
final class hv2 {}
final class fk2 extends NoFieldEncoder { static final fk2 a = new fk2(); }
final class jv2 {}
final class kk2 extends NoFieldEncoder { static final kk2 a = new kk2(); }
final class iv2 {}
final class ik2 extends NoFieldEncoder { static final ik2 a = new ik2(); }
final class x22 {}
final class h72 extends NoFieldEncoder { static final h72 a = new h72(); }
final class t22 {}
final class j72 extends NoFieldEncoder { static final j72 a = new j72(); }
final class ou2 {}
final class bi2 extends NoFieldEncoder { static final bi2 a = new bi2(); }
final class pu2 {}
final class fi2 extends NoFieldEncoder { static final fi2 a = new fi2(); }
final class qu2 {}
final class ii2 extends NoFieldEncoder { static final ii2 a = new ii2(); }
final class q12 {}
final class k62 extends NoFieldEncoder { static final k62 a = new k62(); }
final class ne {}
final class m62 extends NoFieldEncoder { static final m62 a = new m62(); }
final class lu2 {}
final class sh2 extends NoFieldEncoder { static final sh2 a = new sh2(); }
final class mu2 {}
final class uh2 extends NoFieldEncoder { static final uh2 a = new uh2(); }
final class nu2 {}
final class yh2 extends NoFieldEncoder { static final yh2 a = new yh2(); }
final class l12 {}
final class g62 extends NoFieldEncoder { static final g62 a = new g62(); }
final class i12 {}
final class i62 extends NoFieldEncoder { static final i62 a = new i62(); }
final class ru2 {}
final class li2 extends NoFieldEncoder { static final li2 a = new li2(); }
final class su2 {}
final class oi2 extends NoFieldEncoder { static final oi2 a = new oi2(); }
final class tu2 {}
final class ri2 extends NoFieldEncoder { static final ri2 a = new ri2(); }
final class uu2 {}
final class ui2 extends NoFieldEncoder { static final ui2 a = new ui2(); }
final class t12 {}
final class p62 extends NoFieldEncoder { static final p62 a = new p62(); }
final class r12 {}
final class r62 extends NoFieldEncoder { static final r62 a = new r62(); }
final class dx2 {}
final class fo2 extends NoFieldEncoder { static final fo2 a = new fo2(); }
final class cx2 {}
final class ho2 extends NoFieldEncoder { static final ho2 a = new ho2(); }
final class ts2 {}
final class te2 extends NoFieldEncoder { static final te2 a = new te2(); }
final class xs2 {}
final class ye2 extends NoFieldEncoder { static final ye2 a = new ye2(); }
final class vs2 {}
final class xe2 extends NoFieldEncoder { static final xe2 a = new xe2(); }
final class zs2 {}
final class bf2 extends NoFieldEncoder { static final bf2 a = new bf2(); }
final class nw2 {}
final class tm2 extends NoFieldEncoder { static final tm2 a = new tm2(); }
final class ow2 {}
final class wm2 extends NoFieldEncoder { static final wm2 a = new wm2(); }
final class l42 {}
final class v82 extends NoFieldEncoder { static final v82 a = new v82(); }
final class g42 {}
final class y82 extends NoFieldEncoder { static final y82 a = new y82(); }
final class hx2 {}
final class qo2 extends NoFieldEncoder { static final qo2 a = new qo2(); }
final class jw2 {}
final class jm2 extends NoFieldEncoder { static final jm2 a = new jm2(); }
final class kw2 {}
final class mm2 extends NoFieldEncoder { static final mm2 a = new mm2(); }
final class f42 {}
final class q82 extends NoFieldEncoder { static final q82 a = new q82(); }
final class d42 {}
final class t82 extends NoFieldEncoder { static final t82 a = new t82(); }
final class ex2 {}
final class ko2 extends NoFieldEncoder { static final ko2 a = new ko2(); }
final class ku2 {}
final class qg2 extends NoFieldEncoder { static final qg2 a = new qg2(); }
final class gu2 {}
final class oh2 extends NoFieldEncoder { static final oh2 a = new oh2(); }
final class du2 {}
final class fh2 extends NoFieldEncoder { static final fh2 a = new fh2(); }
final class cu2 {}
final class bh2 extends NoFieldEncoder { static final bh2 a = new bh2(); }
final class eu2 {}
final class ih2 extends NoFieldEncoder { static final ih2 a = new ih2(); }
final class fu2 {}
final class lh2 extends NoFieldEncoder { static final lh2 a = new lh2(); }
final class bu2 {}
final class yg2 extends NoFieldEncoder { static final yg2 a = new yg2(); }
final class yt2 {}
final class pg2 extends NoFieldEncoder { static final pg2 a = new pg2(); }
final class au2 {}
final class wg2 extends NoFieldEncoder { static final wg2 a = new wg2(); }
final class zt2 {}
final class vg2 extends NoFieldEncoder { static final vg2 a = new vg2(); }
final class wu2 {}
final class zi2 extends NoFieldEncoder { static final zi2 a = new zi2(); }
final class sr2 {}
final class qc2 extends NoFieldEncoder { static final qc2 a = new qc2(); }
final class vu2 {}
final class yi2 extends NoFieldEncoder { static final yi2 a = new yi2(); }
final class xu2 {}
final class ej2 extends NoFieldEncoder { static final ej2 a = new ej2(); }
final class qr2 {}
final class oc2 extends NoFieldEncoder { static final oc2 a = new oc2(); }
final class tr2 {}
final class tc2 extends NoFieldEncoder { static final tc2 a = new tc2(); }
final class ax2 {}
final class bo2 extends NoFieldEncoder { static final bo2 a = new bo2(); }
final class sw2 {}
final class ym2 extends NoFieldEncoder { static final ym2 a = new ym2(); }
final class kx2 {}
final class wo2 extends NoFieldEncoder { static final wo2 a = new wo2(); }
final class uw2 {}
final class cn2 extends NoFieldEncoder { static final cn2 a = new cn2(); }
final class tw2 {}
final class an2 extends NoFieldEncoder { static final an2 a = new an2(); }
final class ix2 {}
final class so2 extends NoFieldEncoder { static final so2 a = new so2(); }
final class q42 {}
final class b92 extends NoFieldEncoder { static final b92 a = new b92(); }
final class m42 {}
final class d92 extends NoFieldEncoder { static final d92 a = new d92(); }
final class jx2 {}
final class uo2 extends NoFieldEncoder { static final uo2 a = new uo2(); }
final class go1 {}
final class mc2 extends NoFieldEncoder { static final mc2 a = new mc2(); }
